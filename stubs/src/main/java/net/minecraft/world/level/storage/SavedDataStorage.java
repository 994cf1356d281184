// Stand-in for the game's SavedDataStorage: a level's saved data, read from its data folder and written back when the world saves.
package net.minecraft.world.level.storage;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class SavedDataStorage {
    private final Path dataFolder;
    private final Map<SavedDataType<?>, SavedData> cache = new HashMap<>();

    public SavedDataStorage(Path dataFolder) {
        this.dataFolder = dataFolder;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        return (T) cache.computeIfAbsent(type, key -> read(type));
    }

    /**
     * Writes each dirty entry at once on this thread, with no background save to join, unlike the
     * game.
     */
    public void saveAndJoin() {
        cache.forEach((type, data) -> {
            if (data.isDirty()) {
                write(type, data);
                data.setDirty(false);
            }
        });
    }

    private <T extends SavedData> T read(SavedDataType<T> type) {
        Path file = fileOf(type);
        try {
            // Files are JSON here, while the game stores saved data as NBT.
            return Files.exists(file) ? type.codec().decode(JsonParser.parseString(Files.readString(file))) : type.constructor().get();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends SavedData> void write(SavedDataType<T> type, SavedData data) {
        Path file = fileOf(type);
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, type.codec().encode((T) data).toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Path fileOf(SavedDataType<?> type) {
        return dataFolder.resolve(type.id().namespace()).resolve(type.id().path() + ".json");
    }
}
