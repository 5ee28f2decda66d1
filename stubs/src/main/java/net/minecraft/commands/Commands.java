// Stand-in for Minecraft 1.20.1's Commands.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The dispatcher, holding the mod's commands and the vanilla ones the mod sends or a player needs
 * (scoreboard, effect, tp, give, summon, kill, function, trigger). Commands run with
 * performPrefixedCommand are recorded.
 */
public class Commands {
    private interface Vanilla { int run(CommandSourceStack src, String[] a) throws CommandSyntaxException; }

    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    public final List<String> performed = new ArrayList<>();

    public Commands() {
        vanilla("scoreboard", 2, Commands::scoreboard);
        vanilla("effect", 2, Commands::effect);
        vanilla("tp", 2, Commands::tp);
        vanilla("give", 2, Commands::give);
        vanilla("summon", 2, Commands::summon);
        vanilla("kill", 2, (src, a) -> {
            List<Entity> es = targets(src, a[0]);
            es.forEach(Entity::m_146870_);
            return es.size();
        });
        // Every function name fails, as none can be defined in this stub.
        vanilla("function", 2, (src, a) -> { throw new CommandSyntaxException("Unknown function " + a[0]); });
        vanilla("trigger", 0, Commands::trigger);
    }

    /** literal */
    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) { return new LiteralArgumentBuilder<>(name); }
    /** argument */
    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) { return new RequiredArgumentBuilder<>(name, type); }

    public CommandDispatcher<CommandSourceStack> getDispatcher() { return dispatcher; }

    /** performPrefixedCommand: runs it, reporting a failure to the source; returns its result */
    public int m_230957_(CommandSourceStack src, String command) {
        String cmd = command.startsWith("/") ? command.substring(1) : command;
        performed.add(cmd);
        try {
            return dispatcher.execute(cmd, src);
        } catch (CommandSyntaxException e) {
            src.sendFailure(e.getMessage());
        } catch (RuntimeException e) {
            src.sendFailure("An unexpected error occurred trying to execute that command: " + e);
        }
        return 0;
    }

    /**
     * Every command here takes one greedy string split on runs of spaces, so a bare name such as
     * kill with nothing after it is incomplete, unlike Minecraft, whose commands have typed
     * argument nodes.
     */
    private void vanilla(String name, int level, Vanilla run) {
        dispatcher.register(m_82127_(name).requires(s -> s.m_6761_(level))
                .then(m_82129_("args", StringArgumentType.greedyString())
                        .executes(ctx -> run.run(ctx.getSource(), StringArgumentType.getString(ctx, "args").split(" +")))));
    }

    private static int scoreboard(CommandSourceStack src, String[] a) throws CommandSyntaxException {
        Scoreboard sb = src.getServer().m_129896_();
        if (a.length >= 4 && a[0].equals("objectives") && a[1].equals("add")) {
            if (sb.m_83477_(a[2]) != null) throw new CommandSyntaxException("An objective already exists by that name");
            sb.addObjective(a[2]);
            src.sendSuccess("Created new objective [" + a[2] + "]");
            return 1;
        }
        if (a.length >= 4 && a[0].equals("players")) {
            // Only the first entity a selector finds is used, where Minecraft sets or reads the
            // score of each target.
            String holder = a[2].startsWith("@") ? targets(src, a[2]).get(0).m_6302_() : a[2];
            Objective o = objective(sb, a[3]);
            if (a.length == 5 && a[1].equals("set")) {
                sb.m_83471_(holder, o).m_83402_(number(a[4]));
                src.sendSuccess("Set [" + a[3] + "] for " + holder + " to " + a[4]);
                return number(a[4]);
            }
            if (a.length == 4 && a[1].equals("get")) {
                if (!sb.m_83461_(holder, o)) throw new CommandSyntaxException("Can't get value of " + a[3] + " for " + holder + "; none is set");
                int value = sb.m_83471_(holder, o).m_83400_();
                src.sendSuccess(holder + " has " + value + " [" + a[3] + "]");
                return value;
            }
        }
        throw new CommandSyntaxException("Unknown or incomplete command: scoreboard " + String.join(" ", a));
    }

    private static int effect(CommandSourceStack src, String[] a) throws CommandSyntaxException {
        List<Entity> es = targets(src, a[1]);
        MobEffect effect = a.length > 2 ? ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation(a[2])) : null;
        if (a.length > 2 && effect == null) throw new CommandSyntaxException("Unknown effect: " + a[2]);
        int n = 0;
        for (Entity e : es) {
            if (!(e instanceof LivingEntity l)) continue;
            if (a[0].equals("give")) {
                int seconds = a.length > 3 ? number(a[3]) : 30;
                l.m_7292_(new MobEffectInstance(effect, seconds * 20, a.length > 4 ? number(a[4]) : 0, false, true));
            } else if (effect != null) {
                l.removeEffect(effect);
            } else {
                l.removeAllEffects();
            }
            n++;
        }
        src.sendSuccess((a[0].equals("give") ? "Applied effect " : "Removed effects from ") + n + " targets");
        return n;
    }

    private static int tp(CommandSourceStack src, String[] a) throws CommandSyntaxException {
        boolean self = a.length == 3 || a.length == 5;
        List<Entity> es = self ? targets(src, "@s") : targets(src, a[0]);
        int o = self ? 0 : 1;
        Vec3 at = src.m_81371_();
        for (Entity e : es) {
            e.m_6034_(coord(a[o], at.f_82479_), coord(a[o + 1], at.f_82480_), coord(a[o + 2], at.f_82481_));
            if (a.length > o + 4) {
                e.m_146922_((float) coord(a[o + 3], e.m_146908_()));
                e.m_146926_((float) coord(a[o + 4], e.getXRot()));
                e.m_5616_(e.m_146908_());
            }
        }
        src.sendSuccess("Teleported " + es.size() + " entities");
        return es.size();
    }

    private static int give(CommandSourceStack src, String[] a) throws CommandSyntaxException {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(a[1]));
        if (item == null) throw new CommandSyntaxException("Unknown item '" + a[1] + "'");
        int n = 0;
        for (Entity e : targets(src, a[0])) {
            if (!(e instanceof LivingEntity l)) continue;
            // Sets the item into a hand, replacing the off-hand item when the main-hand stack has
            // an item, unlike Minecraft, which adds the stack to the inventory.
            InteractionHand hand = l.m_21205_().m_41720_() == null ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
            l.setItemInHand(hand, new ItemStack(item));
            n++;
        }
        src.sendSuccess("Gave " + a[1] + " to " + n + " players");
        return n;
    }

    private static int summon(CommandSourceStack src, String[] a) throws CommandSyntaxException {
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(a[0]));
        if (type == null) throw new CommandSyntaxException("Unknown entity: " + a[0]);
        Vec3 at = src.m_81371_();
        Entity e = type.m_20615_(src.m_81372_());
        e.m_6034_(a.length > 3 ? coord(a[1], at.f_82479_) : at.f_82479_, a.length > 3 ? coord(a[2], at.f_82480_) : at.f_82480_,
                a.length > 3 ? coord(a[3], at.f_82481_) : at.f_82481_);
        // Of the NBT text, only a Tags list is read, by pattern, and all other fields are ignored,
        // unlike Minecraft, which applies the whole compound.
        Matcher tags = Pattern.compile("Tags:\\[([^\\]]*)]").matcher(String.join(" ", Arrays.asList(a)));
        if (tags.find()) for (String t : tags.group(1).split(",")) e.m_20049_(t.replace("\"", "").trim());
        src.m_81372_().m_7967_(e);
        src.sendSuccess("Summoned new " + a[0]);
        return 1;
    }

    private static int trigger(CommandSourceStack src, String[] a) throws CommandSyntaxException {
        // No check is made that the objective uses the trigger criterion or was enabled for the
        // player, both of which Minecraft requires.
        if (!(src.getEntity() instanceof ServerPlayer p)) throw new CommandSyntaxException("Only players may use trigger");
        Scoreboard sb = src.getServer().m_129896_();
        var score = sb.m_83471_(p.m_6302_(), objective(sb, a[0]));
        int v = a.length == 3 ? number(a[2]) : 1;
        score.m_83402_(a.length == 3 && a[1].equals("set") ? v : score.m_83400_() + v);
        src.sendSuccess("Triggered [" + a[0] + "]");
        return 1;
    }

    private static Objective objective(Scoreboard sb, String name) throws CommandSyntaxException {
        Objective o = sb.m_83477_(name);
        if (o == null) throw new CommandSyntaxException("Unknown scoreboard objective '" + name + "'");
        return o;
    }

    private static int number(String s) throws CommandSyntaxException {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Expected integer but found '" + s + "'");
        }
    }

    /** A coordinate, relative to base after "~". */
    private static double coord(String s, double base) throws CommandSyntaxException {
        try {
            return s.startsWith("~") ? base + (s.length() > 1 ? Double.parseDouble(s.substring(1)) : 0) : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Expected a coordinate but found '" + s + "'");
        }
    }

    /** @s, @p, @a, @e[type=..,tag=..] or a player's name. */
    private static List<Entity> targets(CommandSourceStack src, String sel) throws CommandSyntaxException {
        List<Entity> out = new ArrayList<>();
        if (sel.equals("@s")) {
            if (src.getEntity() == null) throw new CommandSyntaxException("An entity is required to run this command here");
            out.add(src.getEntity());
        } else if (sel.equals("@p") || sel.equals("@a")) {
            List<ServerPlayer> ps = new ArrayList<>(src.getServer().getPlayers());
            ps.sort((x, y) -> Double.compare(x.m_20182_().m_82557_(src.m_81371_()), y.m_20182_().m_82557_(src.m_81371_())));
            out.addAll(sel.equals("@p") && !ps.isEmpty() ? ps.subList(0, 1) : ps);
        } else if (sel.startsWith("@e")) {
            // Only type= and tag= filters are read, without negation; Minecraft accepts many more
            // and rejects unknown ones.
            List<String> filters = sel.length() > 2 ? Arrays.asList(sel.substring(3, sel.length() - 1).split(",")) : List.of();
            for (Entity e : src.m_81372_().m_8583_()) {
                boolean fits = true;
                for (String f : filters) {
                    String v = f.substring(f.indexOf('=') + 1);
                    if (f.startsWith("type=")) fits &= new ResourceLocation(v).equals(ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()));
                    if (f.startsWith("tag=")) fits &= e.m_19880_().contains(v);
                }
                if (fits) out.add(e);
            }
        } else {
            for (ServerPlayer p : src.getServer().getPlayers()) if (p.m_6302_().equals(sel)) out.add(p);
        }
        if (out.isEmpty()) throw new CommandSyntaxException("No entity was found");
        return out;
    }
}
