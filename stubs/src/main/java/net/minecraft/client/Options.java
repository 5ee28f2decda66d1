// Stand-in for Minecraft 1.20.1's Options: the camera type and field of view.
package net.minecraft.client;

public class Options {
    public CameraType cameraType = CameraType.FIRST_PERSON;
    public double fov = 70;

    /** getCameraType */
    public CameraType m_92176_() { return cameraType; }
}
