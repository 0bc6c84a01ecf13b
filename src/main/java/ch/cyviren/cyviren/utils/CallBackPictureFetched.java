package ch.cyviren.cyviren.utils;

/**
 * Called once a picture has been put into its preview.
 */
public interface CallBackPictureFetched {
    void onPictureFetched();
}
