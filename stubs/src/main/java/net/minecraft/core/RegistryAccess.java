// Stand-in for the game's RegistryAccess: the damage types read from data/<namespace>/damage_type/*.json on the classpath.
package net.minecraft.core;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;

public class RegistryAccess {
    private final Registry<DamageType> damageTypes = new Registry<>(Registries.DAMAGE_TYPE);

    public RegistryAccess() {
        try {
            for (URL url : Collections.list(getClass().getClassLoader().getResources("data"))) {
                if (url.openConnection() instanceof JarURLConnection jar) {
                    try (FileSystem fileSystem = FileSystems.newFileSystem(Path.of(jar.getJarFileURL().toURI()))) {
                        readDamageTypes(fileSystem.getPath("data"));
                    }
                } else {
                    readDamageTypes(Path.of(url.toURI()));
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Could not read the data packs", e);
        }
    }

    private void readDamageTypes(Path data) throws IOException {
        List<Path> files;
        try (Stream<Path> walk = Files.walk(data)) {
            files = walk.map(data::relativize).filter(path -> path.getNameCount() == 3
                    && path.getName(1).toString().equals("damage_type")
                    && path.toString().endsWith(".json")).toList();
        }
        for (Path file : files) {
            JsonObject json = JsonParser.parseString(Files.readString(data.resolve(file.toString()))).getAsJsonObject();
            String name = file.getFileName().toString();
            // Only message_id and exhaustion are read; the scaling, effects and death message
            // fields that the game also parses are dropped.
            Registry.register(damageTypes, Identifier.fromNamespaceAndPath(file.getName(0).toString(), name.substring(0, name.length() - 5)),
                    new DamageType(json.get("message_id").getAsString(), json.get("exhaustion").getAsFloat()));
        }
    }

    @SuppressWarnings("unchecked")
    public <E> Registry<E> lookupOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        // Only the damage type registry exists here; the game holds every built-in and dynamic
        // registry.
        if (!key.equals(Registries.DAMAGE_TYPE)) {
            throw new IllegalStateException("Missing registry " + key.identifier());
        }
        return (Registry<E>) damageTypes;
    }
}
