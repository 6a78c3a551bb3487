package app.glide;

import app.engine.Resource;
import app.load.LoadOptions;
import app.load.ModelLoaderFactory;

import java.io.File;

/**
 * Builds a loader for every File, whatever the size or options asked for.
 */
public class FileLoaderFactory implements ModelLoaderFactory<File, File> {

    @Override
    public Resource<File> build(File file, int width, int height, LoadOptions options) {
        return new FileDataFetcher(file);
    }

    @Override
    public boolean handles(File file, LoadOptions options) {
        // Accepts every file, so this factory never hands a File on to another loader.
        return true;
    }
}
