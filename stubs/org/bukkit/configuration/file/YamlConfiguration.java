// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.*;
import java.util.stream.Collectors;

import org.yaml.snakeyaml.*;

public class YamlConfiguration {

    private final YamlConfigurationOptions options = new YamlConfigurationOptions();
    private Map<String, Object> root = new LinkedHashMap<>();
    private YamlConfiguration defaults;

    public static YamlConfiguration loadConfiguration(File file) {
        try {
            return file.exists() ? loadConfiguration(new FileReader(file)) : new YamlConfiguration();
        } catch (IOException e) {
            // A read error is thrown as UncheckedIOException here; Bukkit logs it and returns an
            // empty configuration.
            throw new UncheckedIOException(e);
        }
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        String text;
        try (BufferedReader lines = new BufferedReader(reader)) {
            text = lines.lines().collect(Collectors.joining("\n"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String header = text.lines().takeWhile(line -> line.startsWith("#"))
                .map(line -> line.replaceFirst("^# ?", "")).collect(Collectors.joining("\n"));
        config.options.header(header.isEmpty() ? null : header);
        Map<String, Object> values = new Yaml().load(text);
        if (values != null) { config.root = values; }
        return config;
    }

    public YamlConfigurationOptions options() { return options; }
    public void setDefaults(YamlConfiguration defaults) { this.defaults = defaults; }

    public void addDefault(String path, Object value) {
        if (defaults == null) { defaults = new YamlConfiguration(); }
        defaults.set(path, value);
    }

    /** The value set here, leaving the defaults aside */
    private Object own(String path) {
        Object value = root;
        for (String key : path.split("\\.")) { value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null; }
        return value;
    }

    public Object get(String path) {
        Object value = own(path);
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = root;
        for (int i = 0; i < keys.length - 1; i++) {
            section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
        }
        if (value == null) {
            section.remove(keys[keys.length - 1]);
        } else {
            section.put(keys[keys.length - 1], value);
        }
    }

    public boolean contains(String path) { return get(path) != null; }
    public boolean isSet(String path) { return own(path) != null; }
    public boolean getBoolean(String path) { return getBoolean(path, false); }

    public boolean getBoolean(String path, boolean def) {
        Object value = get(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public void save(File file) throws IOException {
        file.getParentFile().mkdirs();
        String header = options.copyHeader() && defaults != null && defaults.options.header() != null
                ? defaults.options.header() : options.header();
        Map<String, Object> values = new LinkedHashMap<>();
        // Defaults are merged only at the top level here, so a section set in the file replaces
        // the whole default section when saved; Bukkit fills in defaults key by key inside
        // sections.
        if (options.copyDefaults() && defaults != null) { values.putAll(defaults.root); }
        values.putAll(root);

        DumperOptions dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = new FileWriter(file)) {
            if (header != null) {
                writer.write(header.lines().map(line -> "# " + line + "\n").collect(Collectors.joining()));
            }
            new Yaml(dumper).dump(values, writer);
        }
    }
}
