/*
 * Checks that breaking blocks in survival sometimes yields medicine ingredients. It also checks
 * that every recipe file names only registered items and is named after what it makes.
 */
package com.sg327.healthsurvival;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sg327.healthsurvival.item.ModItems;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class GatheringTest {
    private final TestGame game = new TestGame();
    private final ServerPlayer player = game.join("Gatherer", new BlockPos(0, 64, 0));

    @Test
    void survivalPlayersNowAndThenFindIngredientsInWhatTheyBreak() {
        // Stone gives no item entities, and neither does grass broken with instabuild set.
        breakMany(Blocks.STONE);
        assertEquals(0, game.droppedItems().size());

        player.getAbilities().instabuild = true;
        breakMany(Blocks.SHORT_GRASS);
        assertEquals(0, game.droppedItems().size());

        player.getAbilities().instabuild = false;
        // In survival, the 96 grass blocks together must drop only medicinal herbs, between 3 and
        // 20 of them. The bounds are wide because the drops vary from run to run.
        breakMany(Blocks.SHORT_GRASS);
        long herbs = game.droppedItems().stream().filter(item -> item.getItem().is(ModItems.MEDICINAL_HERB)).count();
        assertEquals(game.droppedItems().size(), herbs);
        assertTrue(herbs >= 3 && herbs <= 20, "herbs: " + herbs);
    }

    @Test
    void everyRecipeMakesAndUsesRegisteredItems() throws IOException, URISyntaxException {
        // Creating a TestGame sets up the registries that the lookups below rely on.
        new TestGame();
        Path recipes = Path.of(getClass().getResource("/data/survival_sickness/recipe").toURI());
        Pattern modItem = Pattern.compile("survival_sickness:(\\w+)");
        try (Stream<Path> files = Files.list(recipes)) {
            for (Path file : files.toList()) {
                String text = Files.readString(file);
                JsonObject recipe = JsonParser.parseString(text).getAsJsonObject();
                // A file named fever_tonic.json, for example, must have the result id
                // survival_sickness:fever_tonic.
                assertEquals("survival_sickness:" + file.getFileName().toString().replace(".json", ""),
                        recipe.getAsJsonObject("result").get("id").getAsString());
                // Every survival_sickness: reference anywhere in the text, whether ingredient or
                // result, must name a registered item. The word match stops at the first character
                // that is not a letter, digit or underscore.
                Matcher matcher = modItem.matcher(text);
                while (matcher.find()) {
                    assertTrue(BuiltInRegistries.ITEM.get(SurvivalSickness.id(matcher.group(1))).isPresent(), matcher.group());
                }
            }
        }
    }

    private void breakMany(Block block) {
        // Places and breaks 96 blocks in a row along x at z 5, reusing the same positions in each
        // call.
        for (int x = 0; x < 96; x++) {
            BlockPos pos = new BlockPos(x, 64, 5);
            game.level.setBlock(pos, block.defaultBlockState(), 3);
            player.gameMode.destroyBlock(pos);
        }
    }
}
