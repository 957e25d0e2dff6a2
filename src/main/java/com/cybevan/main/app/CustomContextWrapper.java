/*
 * Builds a context whose resources use the given language, and also makes that language the JVM's
 * default locale.
 */
package com.cybevan.main.app;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * A context in the given language ("hi", "en").
 */
public class CustomContextWrapper extends ContextWrapper {

    public CustomContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context, String lang) {
        Locale locale = new Locale(lang);
        // Changes the default for the whole process, so locale-sensitive formatting elsewhere
        // follows it.
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        // Copies the current configuration first, so only the locale differs.
        configuration.setLocale(locale);
        return new CustomContextWrapper(context.createConfigurationContext(configuration));
    }
}
