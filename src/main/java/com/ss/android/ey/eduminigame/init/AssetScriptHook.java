/*
 * Provides a game runtime hook whose custom script code is the bytes of several asset files joined
 * in the given order. The same object serves as both the hook and the info that the hook returns.
 * getPath reports the first script name, getCode reads and joins every asset, and the eval
 * callbacks only log.
 */
package com.ss.android.ey.eduminigame.init;

import android.content.Context;
import android.util.Log;

import com.lanrotec.minigame.base.ICustomJSSDKHook;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Supplies a custom JS SDK made of the given asset scripts, concatenated in order.
 */
public final class AssetScriptHook implements ICustomJSSDKHook, ICustomJSSDKHook.CustomJSSDKInfo {
    private Context context;

    private String[] scriptPaths;

    public AssetScriptHook(Context context, String[] scriptPaths) {
        this.context = context;
        this.scriptPaths = scriptPaths;
    }

    @Override
    public String getPath() {
        // A null or empty path array yields null.
        if (scriptPaths != null && scriptPaths.length > 0) {
            return scriptPaths[0];
        }
        return null;
    }

    @Override
    public byte[] getCode() {
        // Stays null until the first readable asset. Assets that read as null are skipped, and if
        // every read fails the result is null. For example, scripts of 10 and 5 bytes grow the
        // buffer to 15, and the second script is copied in at offset 10.
        byte[] allScripts = null;
        if (scriptPaths != null && scriptPaths.length > 0) {
            for (String assetScriptName : scriptPaths) {
                byte[] script = readAsset(assetScriptName);
                if (allScripts != null && script != null) {
                    int oldLength = allScripts.length;
                    int newLength = script.length;
                    allScripts = Arrays.copyOf(allScripts, oldLength + newLength);
                    System.arraycopy(script, 0, allScripts, oldLength, newLength);
                } else if (allScripts == null) {
                    // Also runs when the script is null, which keeps allScripts null so the next
                    // readable asset can start the buffer.
                    allScripts = script;
                }
            }
        }
        return allScripts;
    }

    private byte[] readAsset(String assetScriptName) {
        byte[] scriptBytes = null;
        try (InputStream instream = context.getAssets().open(assetScriptName)) {
            // The buffer is sized from available() and filled with a single read call. When
            // opening the asset throws, the method returns null.
            scriptBytes = new byte[instream.available()];
            instream.read(scriptBytes);
        } catch (IOException e) {
            Log.e("SimpleGameController", "error when read file " + assetScriptName + " with exception " + e);
        }
        return scriptBytes;
    }

    @Override
    public void evalBefore() {
        Log.d("SimpleGameController", "eval before");
    }

    @Override
    public void evalAfter(Throwable exception) {
        if (exception != null) {
            Log.e("SimpleGameController", "eval error with exception: " + exception);
        }
        Log.d("SimpleGameController", "eval after");
    }

    @Override
    public CustomJSSDKInfo getCustomJSSDK() {
        // Returns itself, because this class also implements CustomJSSDKInfo.
        return this;
    }
}
