/*
 * Builds timestamped image paths in a Cyviren folder under the public Pictures directory, and
 * starts gallery and camera activities whose results return to the calling Activity under the C
 * request codes. It also saves, shows and deletes those images. Saving decodes or takes a bitmap,
 * crops it to a centered square of its shorter side through getSquareCropDimensionForBitmap and
 * ThumbnailUtils, and writes it as PNG. The showPicture overloads fill the imagePreview view
 * inside a CardView, and hidePicture undoes that while deleting the file. The one piece of shared
 * state is the static uri, overwritten on each getOutputVersionSupMediaFileUri call.
 */
package ch.cyviren.cyviren.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.rest.entities.Cover;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Static helpers for picking, capturing, saving, showing and deleting images kept under the public
 * Pictures directory in a "Cyviren" folder.
 */
public class PictureHandler {

    private static final String TAG = PictureHandler.class.getSimpleName();

    private static final String DIRECTORY = "Cyviren";

    /**
     * "file:" URI string of the file made by the last getOutputVersionSupMediaFileUri call.
     */
    public static String uri;


    /**
     * context must be an Activity because it is cast to start the picker for a result; the chosen
     * image comes back to that Activity's onActivityResult with request code
     * C.TAKE_PICTURE_GALLERY.
     */
    public static void openGallery(Context context) {
        Log.d(TAG, "Open gallery");
        Intent intent = new Intent();
// Show only images, no videos or anything else
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
// Always show the chooser (if there are multiple options available)
        ((Activity) context).startActivityForResult(Intent.createChooser(intent, ""), C.TAKE_PICTURE_GALLERY);

    }


    /**
     * Gives the camera app a file path through EXTRA_OUTPUT so that it stores the full-size photo
     * there. The same path is returned as a plain filesystem path, not a URI, so the caller can
     * show or delete it once C.TAKE_PICTURE comes back. context must be an Activity.
     */
    public static String capturePicture(Context context) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = getMediaStorageDir();
        // The name carries the time only to the second and uses a .jpg extension, unlike the .jpeg
        // used by the other name builders.
        SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String date = s.format(new Date());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(
                new File(file.getPath() + File.separator + "IMG_" + date + ".jpg")));
        String test = file.getPath() + File.separator + "IMG_" + date + ".jpg";
        Log.d(TAG, test);
        ((Activity) context).startActivityForResult(intent, C.TAKE_PICTURE);
        return test;
    }

    /**
     * @return stringUri of a unique image's name
     */
    public static String getNewFileStringUriString() {
        // Uses the same yyyyMMdd_HHmmss scheme as getNewFileStringUri but returns a path string;
        // two calls within the same second give the same name.
        SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String date = s.format(new Date());
        File file = getMediaStorageDir();
        return file.getPath() + File.separator + "IMG_" + date + ".jpeg";
    }

    public static File getNewFileStringUri() {
        SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String date = s.format(new Date());
        File file = getMediaStorageDir();
        return new File(file.getPath() + File.separator + "IMG_" + date  + ".jpeg");
    }

    /**
     * Same timestamp scheme with an IMG_Profile_ prefix; saveAvatar writes its output to this
     * file.
     */
    public static File getProfilePictureUri() {
        SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String date = s.format(new Date());
        File file = getMediaStorageDir();
        return new File(file.getPath() + File.separator + "IMG_Profile_" + date  + ".jpeg");
    }

    /**
     * The leading separator lets callers append this name directly to a directory path, as
     * getOutputVersionSupMediaFileUri does.
     */
    public static String getNewFileName() {

        SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String date = s.format(new Date());
        return File.separator + "IMG_" + date  + ".jpeg";
    }

    /**
     * Creates the folder on first use. A failed mkdirs is only logged and the returned File may
     * not exist, which is why getOutputVersionSupMediaFileUri checks exists() afterwards.
     */
    public static File getMediaStorageDir() {

        File mediaStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES),DIRECTORY);


        if (!mediaStorageDir.exists()) {
            Log.d(TAG,"Media storage doesn't exist");
            if (!mediaStorageDir.mkdirs()) {
                Log.d(TAG,"failed to create directory");
            }
        }

        return mediaStorageDir;
    }

    /**
     * Makes the card and its delete button visible, sends the button's clicks to clickListener,
     * and shows a thumbnail of the file at path, center-cropped to fill the preview.
     */
    public static void showPicture(String path, CardView cardview, View.OnClickListener clickListener) {
        cardview.findViewById(R.id.deletePicture).setVisibility(View.VISIBLE);
        cardview.findViewById(R.id.deletePicture).setOnClickListener(clickListener);
        cardview.setVisibility(View.VISIBLE);
        ImageUtils imageClass = new ImageUtils();
        Bitmap bitmap = imageClass.getThumbnailExternalFile(path);

            ((ImageView) cardview.findViewById(R.id.imagePreview)).setImageBitmap(bitmap);

        ((ImageView) cardview.findViewById(R.id.imagePreview)).setScaleType(ImageView.ScaleType.CENTER_CROP);



    }

    /**
     * Shows the card with a thumbnail of the file at path, then tells the callback.
     */
    public static void showPicture(String path, CardView cardview, CallBackPictureFetched callback) {
        cardview.setVisibility(View.VISIBLE);
        ImageView preview = (ImageView) cardview.findViewById(R.id.imagePreview);
        // Unlike the listener overload, this leaves the delete button's visibility as it was.
        preview.setImageBitmap(ImageUtils.getThumbnailExternalFile(path));
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // callback runs synchronously on the calling thread, after the image has been set.
        callback.onPictureFetched();
    }

    /**
     * A new image file in the media folder for the camera (Ice Cream Sandwich and later), also kept
     * in uri. Returns null when the folder cannot be created.
     */
    public static Uri getOutputVersionSupMediaFileUri(Context context) {
        File dir = getMediaStorageDir();
        // Null here means the media folder could not be created, and the static uri then keeps its
        // previous value.
        if (!dir.exists()) return null;
        Uri fileUri = Uri.fromFile(new File(dir.getPath() + getNewFileName()));
        // Overwritten on every successful call, so it refers only to the most recent output file.
        uri = fileUri.toString();
        return fileUri;
    }

    /**
     * Decodes the whole image at picturePath, crops it to a centered square of its shorter side
     * and writes it as PNG data to a new IMG_Profile_ file. Failures to open or write the file are
     * only printed.
     */
    public static void saveAvatar(String picturePath) {
        //create a file to write bitmap data
        File file = getProfilePictureUri();

        try
        {
            // Opening the stream creates or empties the target file before any decoding happens.
            FileOutputStream fos = new FileOutputStream(file.getPath());


            Log.d(TAG, "picture path: " + picturePath);
            Bitmap preBitmap = getThumbnail(picturePath);
            // For a 3000x2000 source the result is 2000x2000, because the square side comes from
            // getSquareCropDimensionForBitmap.
            Bitmap croppedImage = scaleCenterCrop(preBitmap, 480, 480);
            if (croppedImage == null)
                Log.d(TAG,"croppedimage == null");
            assert croppedImage != null;
            croppedImage.compress(Bitmap.CompressFormat.PNG, 100, fos);

            fos.close();
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * A null pathBitmap makes this write to a new file in the media folder. reductionSize is ignored
     * by scaleCenterCrop.
     */
    public static void savePicture(Bitmap bitmap,String pathBitmap, int reductionSize) {
        //create a file to write bitmap data
        File file;
        // When pathBitmap is set, that file is overwritten; otherwise a new timestamped IMG_ file
        // is created in the media folder.
        if(pathBitmap!=null) {
             file = new File(pathBitmap);
        }
        else {
             file = getNewFileStringUri();
        }


        try
        {
            // Opening the stream creates or empties the target file before the crop is computed.
            FileOutputStream fos = new FileOutputStream(file.getPath());

            Bitmap croppedImage = scaleCenterCrop(bitmap, reductionSize, reductionSize);

            if (croppedImage == null)
                Log.d(TAG,"croppedImage == null");
            assert croppedImage != null;
            croppedImage.compress(Bitmap.CompressFormat.PNG, 100, fos);

            fos.close();
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Always writes to a new timestamped file in the media folder.
     */
    public static void savePicture(Bitmap bitmap,int reductionSize) {
      savePicture(bitmap,null,reductionSize);

    }



    /**
     * Decodes at full resolution; a file that cannot be decoded, or any exception, yields null.
     */
    private static Bitmap getThumbnail(String path) {

        Bitmap thumbnail = null;
        try {

            thumbnail = BitmapFactory.decodeFile(path);

        } catch (Exception e) {
            Log.e("internal storage", e.getMessage());
        }

        return thumbnail;
    }

    /**
     * A null cover hides the card, and a cover with no normal URL leaves the card's visibility
     * unchanged. Otherwise Picasso loads the URL asynchronously into imagePreview, fitted and
     * center-cropped, and shows no_cover if loading fails.
     */
    public static void showPicture(Context context, Cover cover, CardView cardView) {

        if (cover != null) {
            if (cover.getNormal()!=null) {
                cardView.setVisibility(View.VISIBLE);

                Picasso.with(context)
                        .load(cover.getNormal())
                        .fit()
                        .centerCrop()
                        .error(R.drawable.no_cover)
                        .into(((ImageView)cardView.findViewById(R.id.imagePreview)));
            }
        } else {

            cardView.setVisibility(View.GONE);
        }
        ((ImageView) cardView.findViewById(R.id.imagePreview)).setScaleType(ImageView.ScaleType.CENTER_CROP);

    }

    /**
     * Hides the delete button and the card, then deletes the file at path if it exists. A null
     * path skips the deletion, and the outcome is only printed to standard output.
     */
    public static void hidePicture(String path, CardView cardView) {
        cardView.findViewById(R.id.deletePicture).setVisibility(View.GONE);
        cardView.setVisibility(View.GONE);
        if (path!=null) {
            File file = new File(path);
            if (file.exists()) {
                if (file.delete()) {
                    System.out.println("file Deleted :" + path);
                } else {
                    System.out.println("file not Deleted :" + path);
                }
            }
        }

    }

    /**
     * Performs the same deletion as hidePicture without touching any view.
     */
    public static void deleteLocalPicture(String path) {
        if (path!=null) {
            File file = new File(path);
            if (file.exists()) {
                if (file.delete()) {
                    System.out.println("file Deleted :" + path);
                } else {
                    System.out.println("file not Deleted :" + path);
                }
            }
        }
    }

    /**
     * Crops the center of source to a square whose side is the shorter source side;
     * ThumbnailUtils.extractThumbnail with that size crops without scaling. For example, 1600x1200
     * gives the middle 1200x1200 and drops 200 px from each side.
     */
    public static Bitmap scaleCenterCrop(Bitmap source, int newWidth, int newHeight) {

        int sourceWidth = getSquareCropDimensionForBitmap(source);
        return ThumbnailUtils.extractThumbnail(source, sourceWidth, sourceWidth);
    }


    /**
     * Performs the same centered square crop as the three-argument overload.
     */
    public static Bitmap scaleCenterCrop(Bitmap source) {

        int sourceWidth = getSquareCropDimensionForBitmap(source);
        return ThumbnailUtils.extractThumbnail(source, sourceWidth, sourceWidth);
    }

    private static int getSquareCropDimensionForBitmap(Bitmap bitmap)
    {

        //If the bitmap is wider than it is tall
        //use the height as the square crop dimension
        int dimension;
        // Equal sides also take this branch, so a 1000x1000 bitmap gives 1000. A 900x1600 bitmap
        // takes the else branch and gives 900.
        if(bitmap.getWidth() >= bitmap.getHeight()){
            dimension = bitmap.getHeight();
        }
        //If the bitmap is taller than it is wide
        //use the width as the square crop dimension
        else {
           dimension = bitmap.getWidth();
        }
        return dimension;
    }
}
