// Stand-in for the game's VillagerProfession.
package net.minecraft.world.entity.npc.villager;

import com.google.common.collect.ImmutableSet;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.function.Predicate;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public record VillagerProfession(Component name, Predicate<Holder<PoiType>> heldJobSite, Predicate<Holder<PoiType>> acquirableJobSite,
        ImmutableSet<Item> requestedItems, ImmutableSet<Block> secondaryPoi, SoundEvent workSound, Int2ObjectMap<?> trades) {
    public static final ResourceKey<VillagerProfession> NONE = ResourceKey.create(Registries.VILLAGER_PROFESSION, Identifier.withDefaultNamespace("none"));

    static {
        // Here NONE accepts no job site to acquire, while the game's accepts any acquirable one;
        // the name is literal, not translated.
        Registry.register(BuiltInRegistries.VILLAGER_PROFESSION, NONE, new VillagerProfession(Component.literal("none"),
                poi -> false, poi -> false, ImmutableSet.of(), ImmutableSet.of(), null, new Int2ObjectOpenHashMap<>()));
    }
}
