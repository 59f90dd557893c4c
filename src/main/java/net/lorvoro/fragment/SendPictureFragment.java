/*
 * Lets the user pick a photo from the camera or the gallery, preview it, add a description and
 * send it as an email attachment to the picture address of ContattiFragment.mContacts. Tapping the
 * select area opens choosePhoto. The camera choice writes to a fixed file, and the gallery choice
 * returns a content URI that onActivityResult resolves to a file path. onActivityResult accepts
 * only files under 10,000,000 bytes: it stores the path in file_path and draws a scaled preview
 * through setPic. The send button reads that same file_path and hands the file, the description
 * and the recipient to an email chooser. The static mContacts is read for both the description
 * text colour and the recipient, so sending needs it to be loaded.
 */
package net.lorvoro.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

import net.zalmeza.ria60it.R;
import net.lorvoro.zalmeza.HomeActivity;
import net.lorvoro.global.AppDialog;
import net.lorvoro.global.Constants;
import net.lorvoro.global.Global;
import net.lorvoro.global.KeyboardUtility;
import net.lorvoro.global.StaticMethodsUtility;
import net.lorvoro.interfaces.ShareInterface;

public class SendPictureFragment extends BaseFragment implements ShareInterface,
        View.OnClickListener {

    private Context context;
    private Button btnSend;
    private ImageView ivPicture;
    private EditText etPhotoDescription;
    private LinearLayout llSelectPicture;
    private View layoutView;
    private TextView tvSelectPicture;

    /**
     * Path of the chosen image. It stays null until a camera or gallery result passes the size
     * check, and it is reset to null when a camera or gallery result fails that check. Send
     * requires it to be non-null.
     */
    private String file_path = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the whole lifetime of the fragment; later code casts it to Activity and to
        // HomeActivity.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((Activity) context)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        layoutView = inflater.inflate(R.layout.fragment_send_picture,
                container, false);
        ((HomeActivity) context).displayBackButton(true);
        init();
        return layoutView;
    }

    private void init() {

        llSelectPicture = layoutView
                .findViewById(R.id.llSelectPicture);
        tvSelectPicture = layoutView
                .findViewById(R.id.tvSelectPicture);
        etPhotoDescription = layoutView
                .findViewById(R.id.etPhotoDescription);
        btnSend = layoutView.findViewById(R.id.btnSend);
        ivPicture = layoutView.findViewById(R.id.ivPicture);
        // Without loaded contacts the description keeps the text colour from the layout.
        if (ContattiFragment.mContacts != null)
            etPhotoDescription.setTextColor(Global.convertToHexa(ContattiFragment.mContacts.getTextColor()));
        // The send button and the select area share one onClick, which switches on the view id.
        btnSend.setOnClickListener(this);

        llSelectPicture.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {

                case R.id.llSelectPicture:
                    // The keyboard is hidden first so it does not cover the chooser dialog or stay
                    // open over the picker.
                    KeyboardUtility.hideSoftKeyboard(((HomeActivity) context)
                            .getParent());
                    choosePhoto();
                    break;

                case R.id.btnSend:
                    KeyboardUtility.hideSoftKeyboard(((HomeActivity) context)
                            .getParent());
                    // Sending needs both a chosen file and loaded contacts. A missing file brings
                    // up an alert asking for an image, and missing contacts bring up an error
                    // toast.
                    if (file_path != null) {
                        if (ContattiFragment.mContacts != null)
                            sendPictureEmail(file_path);
                        else
                            StaticMethodsUtility.showNegativeToast(getActivity(), getString(R.string.txt_something_went_wrong));
                    } else {
                        AppDialog.showAlertDialog(context,
                                getString(R.string.txt_select_picture), getString(R.string.txt_add_image), getString(R.string.txt_ok),
                                null);
                    }
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            // Any failure in either action is only printed.
            e.printStackTrace();
        }
    }

    private void sendPictureEmail(String filePath) {
        File fileThumb = new File(filePath);
        // The MIME type is always image/png, whatever file was picked. The chooser lets the user
        // select which mail app receives the intent.
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("image/png");
        // The recipient is the contact's picture address, trimmed of surrounding whitespace.
        emailIntent.putExtra(Intent.EXTRA_EMAIL,
                new String[]{ContattiFragment.mContacts.geteMailPicture().trim()});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Sto ascoltando la radio dall'app mobile");
        // The body is the trimmed description followed by a newline. It is an empty line if
        // nothing was typed.
        emailIntent.putExtra(Intent.EXTRA_TEXT, etPhotoDescription.getText().toString().trim() + "\n");
        // The picture is attached as a file URI built from the stored path.
        emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileThumb));
        startActivity(Intent.createChooser(emailIntent,
                "Select Email Provider"));
    }

    public void choosePhoto() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Take Photo");
        // The dialog is not cancelable, so it closes only through the Cancel button or a choice;
        // Cancel has no listener and just dismisses.
        builder.setCancelable(false);
        builder.setNeutralButton(getString(R.string.txt_cancel), null);
        final CharSequence[] opsChars = {"Camera", "Gallery"};
        builder.setItems(opsChars, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // which follows the order of opsChars: 0 is Camera and 1 is Gallery.
                if (which == 0) {

                    dialog.dismiss();
                    Intent intentCamera = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);

                    // Use external storage when mounted, otherwise fall back to an app-private directory
                    File folder;
                    // onActivityResult repeats this folder choice instead of storing the path, so
                    // the two must stay identical or the result handler will look for the photo in
                    // the wrong place.
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        folder = new File(
                                Environment.getExternalStorageDirectory(),
                                "/ZalmeZa/");

                        if (!folder.isDirectory()) {
                            folder.mkdir();
                        }
                    } else {
                        folder = context.getDir("ZalmeZa",
                                Context.MODE_PRIVATE);

                    }

                    // The fixed name means each capture overwrites the previous camera photo.
                    File fileCamera = new File(folder, "zalmeza.png");

                    Uri uri = Uri.fromFile(fileCamera);
                    // EXTRA_OUTPUT tells the camera app where to write the full image. The camera
                    // result's intent data is therefore never read.
                    intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intentCamera, Constants.ACTION_REQUEST_CAMERA);
                } else if (which == 1) {
                    dialog.dismiss();

                    Intent intentGallery = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intentGallery.setType("image/png");
                    intentGallery.putExtra("return-data", true);

                    // The result comes back to onActivityResult under ACTION_REQUEST_GALLERY.
                    startActivityForResult(intentGallery, Constants.ACTION_REQUEST_GALLERY);
                }

            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("req_code", "" + requestCode);
        Log.d("result_code", "" + resultCode);
        // A cancelled camera or gallery result leaves file_path as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.ACTION_REQUEST_CAMERA:

                    try {

                        File folder;
                        // The same storage choice as in choosePhoto rebuilds the path the camera
                        // was told to write to.
                        if (Environment.getExternalStorageState().equals(
                                Environment.MEDIA_MOUNTED)) {
                            folder = new File(
                                    Environment.getExternalStorageDirectory(),
                                    "/ZalmeZa/");

                            if (!folder.isDirectory()) {
                                folder.mkdir();
                            }
                        } else {
                            folder = context.getDir("ZalmeZa",
                                    Context.MODE_PRIVATE);

                        }

                        File fileCamera = new File(folder, "zalmeza.png");
                        // The limit is in bytes. A 12,000,000-byte photo is rejected with a size
                        // toast, while a 3,000,000-byte photo is stored and previewed.
                        if (fileCamera.length() < 10000000) {

                            file_path = fileCamera.getPath();

                            Log.d("camer photo path", file_path);
                            setPic(file_path);

                        } else {
                            // Reset so that Send cannot go out with the photo that was just
                            // rejected: it replaced the previous one under the same name.
                            file_path = null;
                            StaticMethodsUtility
                                    .showNegativeToast(
                                            context,
                                            context.getResources()
                                                    .getString(
                                                            R.string.txt_image_size));
                        }

                    } catch (NullPointerException e) {
                        // Only a NullPointerException is caught here; any other exception
                        // propagates.
                        e.printStackTrace();
                    }
                    break;

                case Constants.ACTION_REQUEST_GALLERY:

                    // The gallery returns a content URI. It is mapped to a file path through the
                    // DATA column of the media store.
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // Cleared before the query so that a lookup that finds nothing leaves null.
                    // That null leads to the "unable to get photo" toast below.
                    file_path = null;
                    Cursor cursor = context.getContentResolver().query(
                            selectedImage, filePathColumn, null, null, null);
                    // Only the first row of the query result is read.
                    if (cursor != null && cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        file_path = cursor.getString(columnIndex);
                        cursor.close();
                    }
                    // An empty path is treated the same as a missing one.
                    if (file_path != null && !file_path.isEmpty()) {

                        File filePicture = new File(file_path);
                        if (filePicture.length() < 10000000) {
                            setPic(file_path);
                        } else {
                            file_path = null;
                            StaticMethodsUtility
                                    .showNegativeToast(
                                            context,
                                            context.getResources()
                                                    .getString(
                                                            R.string.txt_image_size));
                        }

                    } else {
                        StaticMethodsUtility.showNegativeToast(
                                context,
                                context.getResources().getString(
                                        R.string.txt_unable_photo));
                    }

                    break;
            }
        }
    }

    /**
     * Decodes the file twice. The first pass reads only the dimensions, and the second decodes
     * pixels downsampled toward the size of the image view. If the view has not been measured yet,
     * its width is 0, the division throws, and the catch leaves the preview as it was.
     */
    private void setPic(String mCurrentPhotoPath) {
        int targetW = ivPicture.getWidth();
        int targetH = ivPicture.getHeight();
        try {
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            bmOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
            int photoW = bmOptions.outWidth;
            int photoH = bmOptions.outHeight;

            // Downsample so the decoded bitmap roughly fits the image view
            int scaleFactor = Math.min(photoW / targetW, photoH / targetH);

            bmOptions.inJustDecodeBounds = false;
            bmOptions.inSampleSize = scaleFactor;
            bmOptions.inPurgeable = true;

            Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath,
                    bmOptions);

            ivPicture.setImageBitmap(bitmap);

            // Once a picture is shown, the select control moves to the bottom centre over the
            // preview and its label changes to invite replacing the photo.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            llSelectPicture.setLayoutParams(params);
            tvSelectPicture.setText("Cambia la foto");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The share, refresh, cancel and save callbacks do nothing in this fragment.
     */
    @Override
    public void ShareClick() {

    }

    @Override
    public void backClick() {
        try {
            // Removes the fragment through HomeActivity and then hides any keyboard still open
            // from the description field.
            homeActivity.removeFragments();
            KeyboardUtility
                    .hideSoftKeyboard(((HomeActivity) context).getParent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshClick() {

    }

    @Override
    public void cancelClick() {

    }

    @Override
    public void saveClick() {

    }

}
