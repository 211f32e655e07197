// Stand-in for Firebase Storage: a path in the bucket; the object is the file <bucket>/<path>.
// Tasks complete from the main looper.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public Task<StorageMetadata> getMetadata() {
        TaskCompletionSource<StorageMetadata> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            File object = objectFile();
            if (object.isFile()) {
                source.setResult(new StorageMetadata(object.lastModified()));
            } else {
                // A missing object fails here with FileNotFoundException, whereas Firebase Storage
                // fails with StorageException.
                source.setException(missing());
            }
        });
        return source.getTask();
    }

    public FileDownloadTask getFile(File destinationFile) {
        TaskCompletionSource<FileDownloadTask.TaskSnapshot> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            File object = objectFile();
            if (!object.isFile()) {
                source.setException(missing());
                return;
            }
            try {
                // Downloading here is one local file copy in a single main-looper step, with none
                // of the progress reports Firebase Storage gives.
                Files.copy(object.toPath(), destinationFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
                source.setResult(new FileDownloadTask.TaskSnapshot());
            } catch (IOException e) {
                source.setException(e);
            }
        });
        return new FileDownloadTask(source.getTask());
    }

    private File objectFile() {
        return new File(System.getProperty("firebase.storage.bucket", "storage-bucket"), path);
    }

    private Exception missing() {
        return new FileNotFoundException("Object does not exist at location: " + path);
    }
}
