/*
 * Exercises the My account screen: loading the profile and the country, state and city chain,
 * saving an update and reopening, refusing mobile numbers of the wrong length, setting the photo
 * from camera or gallery, and the permission flow through Dexter. openFromHome reaches the screen
 * through Home's profile picture, and loaded builds it from the started intent and waits for its
 * loading dialog to close. update clicks Update, waits for the success toast, advances the clock 2
 * seconds and loads the screen that is started again. pick is used for each spinner change because
 * every selection reloads the lists below it asynchronously. Photos are written with ImageIO and
 * compared with the bytes the uploaded link serves.
 */
package com.zendemex.sterlingwilson.view.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.karumi.dexter.DexterActivity;
import com.zendemex.sterlingwilson.R;
import com.zendemex.sterlingwilson.StandInTest;
import com.zendemex.sterlingwilson.sharedpreference.UserDetails;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;

import javax.imageio.ImageIO;

public class MyAccountActivityTest extends StandInTest {

    /**
     * Granting these before the screen opens is what openFromHome(true) does; the permission test
     * leaves them ungranted and then sees a DexterActivity started.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION};

    /** Opens My account from Home's photo, as the user does, and waits for the place chain to end. */
    private MyAccountActivity openFromHome(boolean permissionsGranted) {
        if (permissionsGranted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.img_profile).performClick();
        return loaded(nextStarted(main));
    }

    private static MyAccountActivity loaded(Intent intent) {
        // Guards that the click started My account and not another screen before its intent is
        // used to build the activity.
        assertEquals(MyAccountActivity.class.getName(), intent.getComponent().getClassName());
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class, intent).setup().get();
        // The screen shows a loading dialog while the profile and places load; once it is gone the
        // fields and spinners are filled, or on failure the dialog has at least been dismissed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return account;
    }

    private static Spinner spinner(Activity a, int id) {
        return a.findViewById(id);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks a country or state and waits until the city list holds nextCity second. */
    private static void pick(Activity a, int id, int position, String nextCity) {
        spinner(a, id).setSelection(position);
        // Checking item 1's name and not only the count matters: the city list from the previous
        // selection already has items, so only the expected name proves the reload for the new
        // pick has arrived. Picking country position 1, for example, waits for "Hatta".
        waitFor(() -> spinner(a, R.id.spinner_city).getAdapter() != null && spinner(a, R.id.spinner_city).getAdapter().getCount() > 1
                && spinner(a, R.id.spinner_city).getAdapter().getItem(1).toString().equals(nextCity));
    }

    private static String places(Activity a) {
        // Joins the selected country, state and city with the dial code, e.g.
        // "India/Maharashtra/Mumbai + 91", so one assertEquals checks the whole chain.
        return spinner(a, R.id.spinner_Country).getSelectedItem() + "/" + spinner(a, R.id.spinner_State).getSelectedItem()
                + "/" + spinner(a, R.id.spinner_city).getSelectedItem() + " " + text(a, R.id.code_number);
    }

    /** Clicks Update and, after the success state, returns the screen that is opened again. */
    private static MyAccountActivity update(MyAccountActivity account) {
        account.findViewById(R.id.btn_update).performClick();
        // The toast shows the server accepted the update; the 2000 ms that follow run the delayed
        // restart whose intent loaded then builds.
        waitFor(() -> "Profile updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        return loaded(nextStarted(account));
    }

    @Test
    public void loadsProfileAndPlacesAndReloadsStatesForAnotherCountry() {
        MyAccountActivity account = openFromHome(true);
        assertEquals("Asha", text(account, R.id.et_first_name));
        assertEquals("Patel", text(account, R.id.et_last_name));
        assertEquals("engineer@example.com", text(account, R.id.et_mail_id));
        assertEquals("9876543210", text(account, R.id.et_mobile_number));
        assertEquals("12 Harbour Road", text(account, R.id.et_address));
        assertEquals("400001", text(account, R.id.et_pincode));
        assertEquals("India/Maharashtra/Mumbai + 91", places(account));

        // Country position 1 is United Arab Emirates; the states reload with Dubai selected first,
        // and Dubai's cities have Hatta second.
        pick(account, R.id.spinner_Country, 1, "Hatta");
        assertEquals("United Arab Emirates/Dubai/Dubai + 971", places(account));
        assertEquals(2, spinner(account, R.id.spinner_State).getCount());
    }

    @Test
    public void refusedCountryListClosesTheLoadingDialog() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        signIn();
        // With the session gone every call is refused; loaded still returns only because the
        // loading dialog closes on the error, and the toast shows the server's message.
        backend.reset(); // the stand-in forgets the session, so it refuses the profile and the countries
        loaded(new Intent(RuntimeEnvironment.getApplication(), MyAccountActivity.class));
        assertEquals("Invalid token, please sign in again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateReopensWithStoredValuesAndHomeShowsNewNameAndMobile() {
        MyAccountActivity account = openFromHome(true);
        ((EditText) account.findViewById(R.id.et_first_name)).setText("Meera");
        ((EditText) account.findViewById(R.id.et_mobile_number)).setText("9000012345");
        // Each pick waits for its reload before the next, so the state list belongs to the new
        // country and the city list to the new state.
        pick(account, R.id.spinner_Country, 1, "Hatta");
        pick(account, R.id.spinner_State, 1, "Al Ain");
        spinner(account, R.id.spinner_city).setSelection(1);
        // Idling lets the city selection listener run so the chosen city is recorded before Update
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();

        MyAccountActivity reopened = update(account);
        assertEquals("Meera", text(reopened, R.id.et_first_name));
        assertEquals("9000012345", text(reopened, R.id.et_mobile_number));
        assertEquals("United Arab Emirates/Abu Dhabi/Al Ain + 971", places(reopened));

        // Back from the reopened screen starts Home, which reads the saved user; tv_email shows
        // the mobile number, as the last assert checks.
        reopened.onBackPressed();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, nextStarted(reopened)).setup().get();
        assertEquals("Meera Patel", text(home, R.id.tv_username));
        assertEquals("9000012345", text(home, R.id.tv_email));
    }

    @Test
    public void mobileOfAnotherLengthIsRefusedAndNothingIsSent() {
        MyAccountActivity account = openFromHome(true);
        // Nine and eleven digits, one short and one long of the ten digits loaded from the
        // profile.
        for (String mobile : new String[]{"987654321", "98765432100"}) {
            ((EditText) account.findViewById(R.id.et_first_name)).setText("Meera");
            ((EditText) account.findViewById(R.id.et_mobile_number)).setText(mobile);
            account.findViewById(R.id.btn_update).performClick();
            // 2500 ms is longer than the 2000 ms the success path waits, so a wrongly sent update
            // would already have started the screen again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
            assertEquals("Enter Valid Mobile Number", ShadowToast.getTextOfLatestToast());
            // The refusal leaves no loading dialog open.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        // Nothing was started, and a fresh load from the server still shows Asha, so neither
        // refused edit reached the backend.
        assertNull(nextStarted(account));
        account.finish();
        MyAccountActivity again = loaded(new Intent(account, MyAccountActivity.class));
        assertEquals("Asha", text(again, R.id.et_first_name));
    }

    /** Writes a PNG picture of the given size and returns its bytes. */
    private static byte[] picture(OutputStream out, int width, int height) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", bytes);
        try (OutputStream o = out) {
            o.write(bytes.toByteArray());
        }
        return bytes.toByteArray();
    }

    /**
     * Reads the whole body at the link with java.net.URL, so the link must be reachable from the
     * JVM running the test.
     */
    private static byte[] served(String link) throws Exception {
        try (InputStream in = new URL(link).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void cameraPhotoIsWrittenThroughTheFileProviderAndUploaded() throws Exception {
        MyAccountActivity account = openFromHome(true);
        account.findViewById(R.id.img_camera).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.id_camera).performClick();
        // With no activity resolving ACTION_IMAGE_CAPTURE the camera option does nothing visible:
        // the sheet stays open and nothing is started.
        assertTrue("no camera app: the sheet stays", sheet.isShowing());
        assertNull(nextStarted(account));

        // Builds a ResolveInfo for an activity in camera.app so the capture intent resolves; the
        // package name is set on both activityInfo and its applicationInfo.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.applicationInfo = new ApplicationInfo();
        camera.activityInfo.packageName = camera.activityInfo.applicationInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        shadowOf(account.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        sheet.findViewById(R.id.id_camera).performClick();
        assertFalse(sheet.isShowing());
        Intent capture = nextStarted(account);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output Uri comes from the app's FileProvider authority, so the photo is written into
        // a file the app owns.
        assertEquals("com.zendemex.sterlingwilson.provider", output.getAuthority());
        // Answers as a camera would: writes a 40x30 PNG into EXTRA_OUTPUT, then returns RESULT_OK
        // with no data, since the picture is already at the Uri.
        byte[] photo = picture(account.getContentResolver().openOutputStream(output), 40, 30);
        shadowOf(account).receiveResult(capture, Activity.RESULT_OK, null);

        MyAccountActivity reopened = update(account);
        String link = new UserDetails(reopened).getProfile_image();
        // A camera photo is uploaded unchanged: the link ends in .png and the served bytes equal
        // the written ones.
        assertTrue(link, link.endsWith(".png"));
        assertArrayEquals(photo, served(link));
        ImageView image = reopened.findViewById(R.id.img_profile);
        // The reopened screen loads the picture from the link asynchronously, so the test waits
        // for a drawable instead of checking at once.
        waitFor(() -> image.getDrawable() != null);
    }

    /** The gallery's side of MediaStore: answers the DATA column of the picked image. */
    public static class Gallery extends ContentProvider {
        /**
         * Set by the test before the provider is registered; query reads its path, so a null file
         * would throw there.
         */
        static File picked;
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the uri, projection and selection and always returns one row holding the picked
         * file's path under DATA.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{picked.getPath()});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void galleryPhotoIsCompressedAndUploaded() throws Exception {
        MyAccountActivity account = openFromHome(true);
        // A 1224x816 PNG in the app's files directory, large enough to show the resize below.
        Gallery.picked = new File(account.getFilesDir(), "IMG_1.png");
        picture(new FileOutputStream(Gallery.picked), 1224, 816);
        // Registering under MediaStore.AUTHORITY routes queries on the returned content Uri to
        // Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);

        account.findViewById(R.id.img_camera).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.id_gallery).performClick();
        assertFalse(sheet.isShowing());
        Intent pick = nextStarted(account);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returns content Uri id 1 under EXTERNAL_CONTENT_URI as the picked image; the screen then
        // queries it for the file path.
        shadowOf(account).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));

        MyAccountActivity reopened = update(account);
        String link = new UserDetails(reopened).getProfile_image();
        // A gallery photo goes through compression: it is uploaded as .jpg at 612x408, half of
        // 1224x816 on each side.
        assertTrue(link, link.endsWith(".jpg"));
        BufferedImage uploaded = ImageIO.read(new ByteArrayInputStream(served(link)));
        assertEquals(612, uploaded.getWidth());
        assertEquals(408, uploaded.getHeight());
        ImageView image = reopened.findViewById(R.id.img_profile);
        waitFor(() -> image.getDrawable() != null);
    }

    @Test
    public void permissionRequestLeavesTheScreenWorkingAndPermanentDenialOffersSettings() {
        MyAccountActivity account = openFromHome(false);
        assertEquals("Asha", text(account, R.id.et_first_name));
        // Without the permissions the profile still loads, and the next start is Dexter's own
        // permission activity.
        Intent request = nextStarted(account);
        assertEquals(DexterActivity.class.getName(), request.getComponent().getClassName());

        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, request).setup().get();
        // DexterActivity asks the platform through the REQUEST_PERMISSIONS action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted(dexter).getAction());
        String[] asked = shadowOf(dexter).getLastRequestedPermission().requestedPermissions;
        // Answers PERMISSION_DENIED for every permission that was asked, using the request code
        // Dexter used.
        int[] denied = new int[asked.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        dexter.onRequestPermissionsResult(shadowOf(dexter).getLastRequestedPermission().requestCode, asked, denied);
        shadowOf(Looper.getMainLooper()).idle();
        // Dexter finishes itself while My account stays open and usable.
        assertTrue(dexter.isFinishing());
        assertFalse(account.isFinishing());

        // Denial leads to a "Need Permissions" dialog whose positive button opens this app's
        // details page in Settings.
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Need Permissions", shadowOf(settings).getTitle().toString());
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = nextStarted(account);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, open.getAction());
        assertEquals("package:com.zendemex.sterlingwilson", open.getDataString());
    }
}
