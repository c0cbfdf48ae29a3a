/*
 * Chains two FileLoaders, each call going to the primary first. Only when the primary reports
 * onError is the same request passed to the fallback, with the same arguments and the caller's
 * original callback. A primary success is forwarded unchanged. The primary's error message is
 * dropped, so the caller only ever sees the fallback's error.
 */
package app.filecache;

import androidx.annotation.NonNull;

import com.teldetro.mobile.iv.recipient.domain.FilesBean;
import com.teldetro.mobile.model.Account;

import java.io.File;

public class FallbackFileLoader implements FileLoader {

    private FileLoader primary;
    private FileLoader fallback;

    public FallbackFileLoader(@NonNull final FileLoader primary, @NonNull final FileLoader fallback) {
        this.primary = primary;
        this.fallback = fallback;
    }

    @Override
    public void loadBrandingImage(final Account.Region region, final String apiKey, final FilesBean fileBean, final LoadCallback callback) {
        primary.loadBrandingImage(region, apiKey, fileBean, new LoadCallback() {
            @Override
            public void onSuccess(File file) {
                callback.onSuccess(file);

            }

            @Override
            public void onError(String errorMessage) {
                // The caller's own callback is passed on, so the fallback's result, success or
                // error, returns directly with no further retry.
                fallback.loadBrandingImage(region, apiKey, fileBean, callback);
            }
        });
    }


    @Override
    public void loadAttachment(final boolean checkPermissions,final String apiKey, final FilesBean fileBean, final LoadCallback callback) {
        primary.loadAttachment(checkPermissions,apiKey, fileBean, new LoadCallback() {
            @Override
            public void onSuccess(File file) {
                callback.onSuccess(file);

            }

            @Override
            public void onError(String errorMessage) {
                fallback.loadAttachment(checkPermissions,apiKey, fileBean, callback);
            }
        });
    }


    @Override
    public void loadKeywordImage(final Account.Region region, final String apiKey, final FilesBean fileBean, final String keyword, final LoadCallback callback) {
        primary.loadKeywordImage(region, apiKey, fileBean, keyword, new LoadCallback() {
            @Override
            public void onSuccess(File file) {
                callback.onSuccess(file);

            }

            @Override
            public void onError(String errorMessage) {
                fallback.loadKeywordImage(region, apiKey, fileBean, keyword, callback);
            }
        });
    }

    /**
     * A shortcut that always asks for the permission check. The flag reaches the primary and, on
     * failure, the fallback.
     */
    public void loadFile(String apiKey, FilesBean fileBean, LoadCallback callback){
        loadAttachment(true,apiKey,fileBean,callback);
    }
}
