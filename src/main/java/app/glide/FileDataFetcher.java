/*
 * Wraps a File unchanged as a Glide resource holding that file.
 */
package app.glide;

import java.io.File;

import com.bumptech.glide.load.resource.SimpleResource;

public class FileDataFetcher extends SimpleResource<File> {
    public FileDataFetcher(File data) {
        super(data);
    }
}
