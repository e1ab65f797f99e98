/*
 * Gives Robolectric altered build properties. freePlay copies the given properties, writes a
 * manifest with its package attribute changed, and points the manifest and resource-package
 * entries at files under target/freeplay.
 */
package com.solrenix.freeplayconnect;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

/**
 * Runs tests as the FreePlay build of the app: the same resources under another application id
 * (com.solrenix.freeplayconnect), which offers the Boom and Solo products.
 */
public class FreePlayVariant extends RobolectricTestRunner {

    public FreePlayVariant(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Properties getBuildSystemApiProperties() {
        // Robolectric reads these properties when it sets up the application, so every test in a
        // class run with this runner gets the altered values.
        return freePlay(super.getBuildSystemApiProperties());
    }

    static Properties freePlay(Properties properties) {
        Properties variant = new Properties();
        // Copying into a new Properties object leaves the properties passed in unchanged.
        variant.putAll(properties);
        try {
            Path source = Paths.get(properties.getProperty("android_merged_manifest"));
            Path manifest = Paths.get("target", "freeplay", "AndroidManifest.xml");
            Files.createDirectories(manifest.getParent());
            String text = new String(Files.readAllBytes(source), StandardCharsets.UTF_8);
            // Only the exact package attribute text is replaced; if the manifest lacks it, the
            // copy is written unchanged.
            Files.write(manifest, text.replace("package=\"com.solrenix.mixerconnect\"",
                    "package=\"com.solrenix.freeplayconnect\"").getBytes(StandardCharsets.UTF_8));
            variant.setProperty("android_merged_manifest", manifest.toString());
            variant.setProperty("android_resource_apk", "target/freeplay/resources.ap_");
        } catch (IOException e) {
            // A failure to read or write the manifest becomes an unchecked exception, since
            // getBuildSystemApiProperties cannot declare IOException.
            throw new IllegalStateException(e);
        }
        return variant;
    }
}
