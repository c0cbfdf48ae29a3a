/*
 * Contract for loaders that turn a FilesBean into a local File asynchronously. Results arrive
 * through LoadCallback: onSuccess with the file, or onError with a message that may be null.
 */
package app.filecache;

import com.teldetro.mobile.iv.recipient.domain.FilesBean;
import com.teldetro.mobile.model.Account;

import java.io.File;

public interface FileLoader {


    void loadBrandingImage(Account.Region region, String apiKey, FilesBean fileBean, LoadCallback callback);

    void loadAttachment(boolean checkPermissions,String apiKey, FilesBean fileBean, LoadCallback callback);

    void loadKeywordImage(Account.Region region, String apiKey, FilesBean fileBean, String keyword, LoadCallback callback);




    interface LoadCallback {
        void onSuccess(File file);

        void onError(String error);
    }
}
