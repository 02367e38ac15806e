/*
 * Builds a circular avatar for a caller. bind stores the search result and view mode, sets border
 * width and colours, then either shows a spam image or starts ContactPhotoTask to look the phone
 * string up in the device contacts. The task does the lookup and photo decode off the UI thread,
 * then on the UI thread either has Picasso load the contact photo into the shared CircleImageView
 * or falls back to drawn initials or a placeholder glyph. State lives in the helper's fields,
 * which the task reads only when it finishes, and the PhotoCallback, if set, learns which outcome
 * happened.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.ColorUtils;

import com.calldorado.CalldoradoApplication;
import com.calldorado.android.R;
import com.calldorado.search.Search;
import com.calldorado.search.contact.ContactApi;
import com.calldorado.search.data_models.Contact;
import com.calldorado.ui.data_models.ColorCustomization;
import com.calldorado.ui.views.CircleImageView;
import com.calldorado.ui.views.SvgFontView;
import com.calldorado.util.CustomizationUtil;
import com.calldorado.util.ViewUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class ContactAvatarHelper {
    public static final String TAG = ("qps");

    /**
     * Reports the outcome of a non-spam bind: onPhotoReady with the avatar view after Picasso
     * succeeds, onFallback when no contact photo is found or loading fails; neither is called for
     * spam numbers.
     */
    public interface PhotoCallback {
        void onFallback();

        void onPhotoReady(View view);
    }

    private int defaultBorder;
    /**
     * Name from the latest bind; the task reads it only when it finishes, so a later bind changes
     * which initials appear.
     */
    private String name = "";
    private Context context;
    private int badgeSize;
    private ColorCustomization colorCustomization;
    private int avatarSize;
    private int fallbackSize;
    private boolean flagged = false;
    private int iconSize;
    /**
     * Single view created in the constructor and reused by every bind; all drawing methods write
     * into it.
     */
    private CircleImageView avatarView;
    private PhotoCallback listener;
    private int mediumBorder;
    private int outlineBorder;
    private int paddingSize;
    private String phone = "";
    private Search searchData;
    /**
     * Set only from searchData in bind, so a bind with null searchData keeps the value from the
     * previous bind; flagged behaves the same way.
     */
    private boolean spam = false;
    private int smallBorder;
    private int textSize;
    private int thickBorder;
    private int thinBorder;
    /**
     * Chosen by the caller in bind; 1 selects the compact initials sizes, 5 the image placeholder,
     * and updateBorderWidth maps it to a border width.
     */
    private int viewMode;

    /**
     * One-shot photo lookup; bind creates a new instance each time because an AsyncTask can
     * execute only once.
     */
    private class ContactPhotoTask extends AsyncTask<Void, Void, Bitmap> {
        private Context context;
        private String displayName;
        private Uri contactUri;
        private Bitmap photo = null;

        public ContactPhotoTask(Context context, String str) {
            this.context = context;
            this.displayName = str;
        }

        @Override
        protected Bitmap doInBackground(Void... voidArr) {
            // Runs on a background thread; find returns null without READ_CONTACTS or for an empty
            // string, and the task then returns null.
            contactUri = find(this.displayName);
            if (this.contactUri != null) {
                try {
                    StringBuilder sb = new StringBuilder();
                    sb.append("context is null? ");
                    sb.append(this.context == null);
                    sb.append(",");
                    sb.append("       Uti is null? ");
                    sb.append(this.contactUri == null);
                    Logger.debug(TAG, sb.toString());
                    // The decoded bitmap only tells onPostExecute that a photo exists, since
                    // Picasso later loads the image again from contactUri. An SQLiteException
                    // leaves photo null, which leads to the initials fallback.
                    this.photo = BitmapFactory.decodeStream(ContactsContract.Contacts.openContactPhotoInputStream(this.context.getContentResolver(), this.contactUri));
                } catch (SQLiteException unused) {
                }
                return this.photo;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Runs on the UI thread; for spam the image set by showSpamView stays, nothing is
            // drawn and the listener is not called.
            if (!ContactAvatarHelper.this.isSpam()) {
                if (bitmap == null || getAvatarView() == null || this.context == null) {
                    PhotoCallback listener = getListener();
                    if (listener != null) {
                        listener.onFallback();
                    }
                    Logger.debug(TAG, "Image not existent on contact, using initals");
                    // Uses the helper's current name and mode, not the values at the time the task
                    // started.
                    showInitials(getName(), getMode());
                    return;
                }
                Logger.debug(TAG, "Image bmp!=null, we have a contact image");

                // Hands contactUri to Picasso with CustomizationUtil.d(context) given for both
                // dimensions and the avatar view as target; the callback reports success through
                // onPhotoReady and failure through onFallback.
                Picasso.h().k(this.contactUri).j(CustomizationUtil.d(this.context), CustomizationUtil.d(this.context)).i().g(getAvatarView(), new Callback() {
                    @Override
                    public void d() {
                        PhotoCallback listener = ContactAvatarHelper.this.getListener();
                        if (listener != null) {
                            listener.onPhotoReady(ContactAvatarHelper.this.getAvatarView());
                        }
                    }

                    @Override
                    public void onError(Exception exc) {
                        PhotoCallback listener = ContactAvatarHelper.this.getListener();
                        if (listener != null) {
                            listener.onFallback();
                        }
                    }
                });
            }
        }
    }

    /**
     * Reads the colour customization once and computes sizes with CustomizationUtil.a; of the
     * border widths used by updateBorderWidth, thin, small and outline come from 1 and medium,
     * thick and default from 2.
     */
    public ContactAvatarHelper(Context context) {
        this.context = context;
        this.avatarView = new CircleImageView(context);
        this.colorCustomization = CalldoradoApplication.G(context).P();
        this.avatarSize = CustomizationUtil.a(42, context);
        this.paddingSize = CustomizationUtil.a(42, context);
        this.iconSize = CustomizationUtil.a(42, context);
        this.textSize = CustomizationUtil.a(42, context);
        this.badgeSize = CustomizationUtil.a(42, context);
        this.fallbackSize = CustomizationUtil.a(50, context);
        this.thinBorder = CustomizationUtil.a(1, context);
        this.mediumBorder = CustomizationUtil.a(2, context);
        this.thickBorder = CustomizationUtil.a(2, context);
        this.defaultBorder = CustomizationUtil.a(2, context);
        this.smallBorder = CustomizationUtil.a(1, context);
        this.outlineBorder = CustomizationUtil.a(1, context);
    }

    private int getMode() {
        return this.viewMode;
    }

    private boolean isSpam() {
        return this.spam;
    }

    private CircleImageView getAvatarView() {
        return this.avatarView;
    }

    private PhotoCallback getListener() {
        return this.listener;
    }

    private String getName() {
        return this.name;
    }

    /**
     * Looks a contact up only when READ_CONTACTS is granted and the string is non-empty, calling
     * ContactApi.b().h() before each lookup, then appends the value e.c() returns to
     * Contacts.CONTENT_URI.
     */
    private Uri find(String str) {
        if (PermissionHelper.hasPermission(this.context, "android.permission.READ_CONTACTS") && str != null && !str.isEmpty()) {
            ContactApi.b().h();
            Contact e = ContactApi.b().e(this.context, str);
            if (e != null) {
                return ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, e.c());
            }
        }
        return null;
    }

    /**
     * Shows the spam drawable with border width 5 drawn over the image, passing colour 0 to
     * ViewUtil.D where the placeholder path passes a computed fill colour.
     */
    private void showSpamView() {
        Logger.debug(TAG, "createSpamView");
        CustomizationUtil.c(this.context, 10);
        ViewUtil.D(this.avatarView, 0, CustomizationUtil.a(33, this.context));
        this.avatarView.setBorderOverlay(true);
        this.avatarView.setBorderWidth(5);
        this.avatarView.setImageResource(R.drawable.R);
    }

    /**
     * Draws either initials or a placeholder into avatarView; mode 1 uses the compact sizes
     * (drawable 42, font 16, glyph from 34), while other modes use drawable 72, font 26 and glyph
     * 80.
     */
    private void showInitials(String displayName, int mode) {
        if (this.avatarView != null) {
            int fontSize = 26;
            int drawableSize = 72;
            Logger.debug(TAG, "setUnknownOrInitialsView");
            int padding = CustomizationUtil.c(this.context, 20);
            int glyphSize = 80;
            if (mode == 1) {
                padding = CustomizationUtil.c(this.context, 8);
                glyphSize = CustomizationUtil.a(34, this.context);
                drawableSize = 42;
                fontSize = 16;
            }
            this.avatarView.setVisibility(View.VISIBLE);
            // Treats the name as unknown when it is null, empty or blank, or equals, ignoring
            // case, the localized default name, the placeholder name, or the default name with
            // punctuation removed; those cases go on to the placeholder below.
            if (displayName != null && !TextUtils.isEmpty(displayName) && TextUtils.getTrimmedLength(displayName) != 0 && !displayName.equalsIgnoreCase(LocalizedStrings.getInstance(this.context).defaultName) && !displayName.equalsIgnoreCase(LocalizedStrings.getInstance(this.context).placeholderName) && !displayName.equalsIgnoreCase(LocalizedStrings.getInstance(this.context).defaultName.replaceAll("\\p{P}", ""))) {
                if (!TextUtils.isEmpty(displayName)) {
                    Logger.debug(TAG, "Name NOT empty");
                    // Initials come from the first and last words, and the loop sets the same pair
                    // on every pass, so only whether there is one word or more matters. For "John
                    // Smith" lastName is ".Smith", its first two characters give ".S", and the
                    // drawable shows "J.S"; a single word "Anna" gives "A".
                    String[] parts = displayName.split(" ");
                    String firstName = "";
                    String lastName = firstName;
                    for (int index = 0; index < parts.length; index++) {
                        if (parts.length == 1) {
                            firstName = parts[0];
                            lastName = "";
                        } else {
                            firstName = parts[0];
                            StringBuilder sb = new StringBuilder();
                            sb.append(".");
                            sb.append(parts[parts.length - 1]);
                            lastName = sb.toString();
                        }
                    }
                    String tag = TAG;
                    StringBuilder firstNameLog = new StringBuilder();
                    firstNameLog.append("Firstname: ");
                    firstNameLog.append(firstName);
                    Logger.debug(tag, firstNameLog.toString());
                    StringBuilder lastNameLog = new StringBuilder();
                    lastNameLog.append("Lastname: ");
                    lastNameLog.append(lastName);
                    Logger.debug(tag, lastNameLog.toString());
                    // Text and fill colours swap roles depending on
                    // CalldoradoApplication.G(context).B().j().C(): when it is true the text uses
                    // C() and the fill j(spam), otherwise the text uses j(spam) and the fill a
                    // lightened C().
                    int textColor = CalldoradoApplication.G(this.context).B().j().C() ? this.colorCustomization.C() : this.colorCustomization.j(this.spam);
                    StringBuilder initials = new StringBuilder();
                    initials.append(!TextUtils.isEmpty(firstName) ? firstName.substring(0, 1) : "");
                    initials.append(!TextUtils.isEmpty(lastName) ? lastName.substring(0, 2) : "");
                    InitialsDrawable drawable = InitialsDrawable.builder().beginConfig().width(CustomizationUtil.a(drawableSize, this.context)).height(CustomizationUtil.a(drawableSize, this.context)).textColor(textColor).fontSize(CustomizationUtil.a(fontSize, this.context)).toUpperCase().endConfig().buildRound(initials.toString(), 0);
                    this.avatarView.setImageDrawable(drawable);
                    if (CalldoradoApplication.G(this.context).B().j().C()) {
                        this.avatarView.setFillColor(this.colorCustomization.j(this.spam));
                        return;
                    }
                    float[] hsv = new float[3];
                    Color.colorToHSV(this.colorCustomization.C(), hsv);
                    // Moves brightness toward 1 by keeping a fifth of its distance from full; a
                    // brightness of 0.5 becomes 1 - 0.5 * 0.2 = 0.9, giving a pale version of the
                    // colour.
                    hsv[2] = 1.0f - ((1.0f - hsv[2]) * 0.2f);
                    int fillColor = Color.HSVToColor(hsv);
                    this.avatarView.setFillColor(fillColor);
                    return;
                }
                return;
            }
            Logger.debug(TAG, "Display unknown placeholder image");
            View placeholder;
            // Mode 5 uses a fixed drawable in a 50 by 50 view; other modes draw a font glyph in
            // colour m(false) with the size and padding chosen by mode.
            if (mode == 5) {
                placeholder = new ImageView(this.context);
                placeholder.setLayoutParams(new ViewGroup.LayoutParams(CustomizationUtil.a(50, this.context), CustomizationUtil.a(50, this.context)));
                placeholder.setBackground(AppCompatResources.b(this.context, R.drawable.F));
            } else {
                SvgFontView fontView = new SvgFontView(this.context, R.font.s);
                placeholder = fontView;
                fontView.setColor(this.colorCustomization.m(false));
                fontView.setSize(glyphSize);
                placeholder.setPadding(padding, padding, padding, padding);
            }
            float[] hsv = new float[3];
            Color.colorToHSV(this.colorCustomization.C(), hsv);
            hsv[2] = 1.0f - ((1.0f - hsv[2]) * 0.2f);
            int fillColor = Color.HSVToColor(hsv);
            ViewUtil.D(this.avatarView, fillColor, CustomizationUtil.a(33, this.context));
            try {
                // Any exception while converting the placeholder view is ignored, which leaves the
                // previous image in place.
                this.avatarView.setImageBitmap(ViewUtil.j(placeholder));
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Maps viewMode to a border width: 0 default, 1 small, 3 and 6 thick, 4 medium, 5 outline; any
     * other mode, such as 2, leaves the current width as it was.
     */
    private synchronized void updateBorderWidth() {
        Logger.debug(TAG, "createView: " + this.viewMode + ", " + this.phone + ", " + this.name);
        int i = this.viewMode;
        if (i != 0) {
            if (i == 1) {
                this.avatarView.setBorderWidth(this.smallBorder);
            } else if (i != 3) {
                if (i != 4) {
                    if (i == 5) {
                        this.avatarView.setBorderWidth(this.outlineBorder);
                    } else if (i == 6) {
                        this.avatarView.setBorderWidth(this.thickBorder);
                    }
                } else {
                    this.avatarView.setBorderWidth(this.mediumBorder);
                }
            } else {
                this.avatarView.setBorderWidth(this.thickBorder);
            }
        } else {
            this.avatarView.setBorderWidth(this.defaultBorder);

        }
    }

    public CircleImageView getImageView() {
        return this.avatarView;
    }

    /**
     * Each call starts a new ContactPhotoTask for non-spam numbers, and an earlier task still
     * running will draw into the same view when it finishes.
     */
    public void bind(Search searchData, int viewMode) {
        this.searchData = searchData;
        this.viewMode = viewMode;
        updateBorderWidth();

        // Without search data the phone comes from CalldoradoApplication.G(context).U().d(), or is
        // the localized default name when that is empty, and the name is always the default name,
        // which showInitials turns into the placeholder.
        if (searchData == null) {
            if (TextUtils.isEmpty(CalldoradoApplication.G(context).U().d())) {
                phone = LocalizedStrings.getInstance(context).defaultName;
            } else {
                phone = CalldoradoApplication.G(context).U().d();
            }
            name = LocalizedStrings.getInstance(context).defaultName;
        } else {
            phone = searchData.j();
            spam = searchData.K();
            flagged = searchData.U();
            // Falls back to S() when j() gives an empty phone.
            if (TextUtils.isEmpty(phone)) {
                phone = searchData.S();
            }
            name = searchData.O(context);
        }
        if (CalldoradoApplication.G(context).B().j().C()) {
            avatarView.setFillColor(colorCustomization.j(spam));
            if (spam) {
                avatarView.setBorderColor(colorCustomization.j(true));
            } else {
                avatarView.setBorderColor(colorCustomization.i());
            }
        } else {
            avatarView.setFillColor(ColorUtils.l(colorCustomization.C(), 25));
            avatarView.setBorderColor(colorCustomization.j(spam));
        }


        // The phone can only be null here when searchData supplied it, and the U().d() value is
        // then used.
        if (phone == null) {
            phone = CalldoradoApplication.G(context).U().d();
        }
        avatarView.setVisibility(View.VISIBLE);
        // Spam shows the fixed spam image at once; otherwise the key handed to the task is the
        // phone string, not the name.
        if (spam) {
            showSpamView();
        } else {
            new ContactPhotoTask(context, phone).execute(new Void[0]);
        }
    }

    /**
     * The task reads the listener only when it finishes, so setting it after bind still applies to
     * a task that is running.
     */
    public void setListener(PhotoCallback photoCallback) {
        this.listener = photoCallback;
    }
}
