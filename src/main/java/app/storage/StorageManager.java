/*
 * Keeps one process-wide storage object, made as a DorveVexKit on the first getInstance call, plus
 * a Logger and a ValueStore each created on first use and reused after. Subclasses supply key
 * lookup, JSON loading, entry matching and conversion, sync and clearing.
 */
package app.storage;

import android.content.Context;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import ble.ctscanner.ScanKey;

import dorvevex.DorveVexKit;

import model.AdvertisingKey;
import model.MatchedContact;

import app.tracing2.Logger;
import app.tracing2.ValueStore;

/**
 * Abstract storage entry point. getInstance always hands out a DorveVexKit, so the abstract
 * methods below are implemented there.
 */
public abstract class StorageManager {

    /**
     * Set on the first getInstance call; later calls return it and leave their context argument
     * unused.
     */
    private static StorageManager instance;

    private Logger logger;
    private ValueStore cache;

    public static StorageManager getInstance(Context context) {
        if(instance == null)
            instance = new DorveVexKit(context);
        return instance;
    }

    public abstract void refresh();

    /**
     * Per-instance, created on first call; every later call on the same object returns the same
     * ValueStore.
     */
    public ValueStore getCache() {
        if(cache == null)
            cache = new ValueStore();
        return cache;
    }

    public Logger getLogger() {
        if(logger == null)
            logger = new Logger();
        return logger;
    }

    public abstract Map<String, ScanKey> getPageMap();

    public abstract JSONArray loadJson(String jsonDir);

    public abstract List<AdvertisingKey> findEntries(Long now);

    public abstract List<MatchedContact> convertEntries(List<AdvertisingKey> matches);

    public abstract void setSyncEnabled(boolean syncEnabled);

    public abstract void flush();

    public abstract void clear();

}
