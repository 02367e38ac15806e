/*
 * Supplies the sticker grid with one square, padded ImageView per item and has Picasso fill each
 * view from the item's URI string. The adapter owns its item list, which setItems replaces
 * wholesale before asking the grid to redraw. The static helpers need no adapter instance.
 * getResourceUri turns a position in the bundled drawable table into an android.resource URI
 * string by looking up the drawable's entry name, and getRandomUri picks one such URI at random.
 */
package smsr.com.cw.sticker;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;

import smsr.com.cw.CdwApp;
import smsr.com.cw.R;
import smsr.com.cw.util.GraphicUtils;

/**
 * getCount, getItem and getView all read the same items list, so whatever setItems stores is
 * exactly what the grid shows, in the same order.
 */
public class StickerAdapter extends BaseAdapter {

    /**
     * Drawable resource ids in a fixed order. The order matters because getResourceUri and
     * getRandomUri address stickers by position, so reordering or inserting entries changes which
     * sticker an index yields.
     */
    public static final Integer[] stickerIds ={
            R.drawable.t, R.drawable.X3, R.drawable.Y3, R.drawable.i4, R.drawable.p5,
            R.drawable.T1, R.drawable.z4, R.drawable.h5, R.drawable.y, R.drawable.R0,
            R.drawable.n2, R.drawable.G1, R.drawable.H, R.drawable.D1, R.drawable.A8,
            R.drawable.I3, R.drawable.J3, R.drawable.V3, R.drawable.g2, R.drawable.Q4,
            R.drawable.e2, R.drawable.W3, R.drawable.y5, R.drawable.z5, R.drawable.K3,
            R.drawable.R3, R.drawable.T3, R.drawable.x5, R.drawable.L3, R.drawable.M3,
            R.drawable.P3, R.drawable.O3, R.drawable.u8, R.drawable.N3, R.drawable.Q3,
            R.drawable.S3, R.drawable.r8, R.drawable.t8, R.drawable.w8, R.drawable.x8,
            R.drawable.R1, R.drawable.l2, R.drawable.i2, R.drawable.a2, R.drawable.f2,
            R.drawable.b2, R.drawable.o5, R.drawable.H0, R.drawable.m3, R.drawable.d7,
            R.drawable.K7, R.drawable.g8, R.drawable.T4, R.drawable.M5, R.drawable.y4,
            R.drawable.i6, R.drawable.C6, R.drawable.E6, R.drawable.i5, R.drawable.M6,
            R.drawable.O6, R.drawable.P6, R.drawable.R6, R.drawable.T6, R.drawable.N7,
            R.drawable.O7, R.drawable.P7, R.drawable.Q7, R.drawable.R7, R.drawable.S7,
            R.drawable.l8, R.drawable.n8, R.drawable.p8, R.drawable.C5, R.drawable.D5,
            R.drawable.L5, R.drawable.N5, R.drawable.N4, R.drawable.O4, R.drawable.L0,
            R.drawable.F0, R.drawable.l3, R.drawable.F3, R.drawable.P, R.drawable.Q,
            R.drawable.B6, R.drawable.B8, R.drawable.G, R.drawable.S,  R.drawable.E3,
            R.drawable.J1, R.drawable.B,  R.drawable.w0, R.drawable.o2, R.drawable.G3,
            R.drawable.z,  R.drawable.s8, R.drawable.H3, R.drawable.v8, R.drawable.U3,
            R.drawable.H8, R.drawable.Y,  R.drawable.d0, R.drawable.A0, R.drawable.y8,
            R.drawable.o3, R.drawable.z2, R.drawable.y2, R.drawable.E,  R.drawable.u5,
            R.drawable.q5, R.drawable.R4, R.drawable.S4, R.drawable.r4, R.drawable.J4,
            R.drawable.w4, R.drawable.D4, R.drawable.t5, R.drawable.g5, R.drawable.p4,
            R.drawable.q4, R.drawable.n5, R.drawable.s4, R.drawable.t4, R.drawable.u4,
            R.drawable.v4, R.drawable.l4, R.drawable.x4, R.drawable.A4, R.drawable.B4,
            R.drawable.C4, R.drawable.E4, R.drawable.n4, R.drawable.F4, R.drawable.G4,
            R.drawable.H4, R.drawable.I4, R.drawable.s5, R.drawable.K4, R.drawable.L4,
            R.drawable.M4, R.drawable.m4, R.drawable.P4, R.drawable.j4, R.drawable.U4,
            R.drawable.V4, R.drawable.W4, R.drawable.X4, R.drawable.Y4, R.drawable.Z4,
            R.drawable.a5, R.drawable.b5, R.drawable.c5, R.drawable.d5, R.drawable.e5,
            R.drawable.Z3, R.drawable.a4, R.drawable.b4, R.drawable.c4, R.drawable.d4,
            R.drawable.e4, R.drawable.f4, R.drawable.g4, R.drawable.R8, R.drawable.U0,
            R.drawable.N1, R.drawable.S0, R.drawable.h4, R.drawable.f5, R.drawable.o4,
            R.drawable.j5, R.drawable.k5, R.drawable.l5, R.drawable.m5, R.drawable.k4,
            R.drawable.v5, R.drawable.w5, R.drawable.r5, R.drawable.Q1, R.drawable.S1,
            R.drawable.U1, R.drawable.V1, R.drawable.W1, R.drawable.X1, R.drawable.h2,
            R.drawable.j2, R.drawable.k2, R.drawable.m2, R.drawable.Y1, R.drawable.Z1,
            R.drawable.c2, R.drawable.d2, R.drawable.A5, R.drawable.B5, R.drawable.H6,
            R.drawable.S6, R.drawable.o7, R.drawable.z7, R.drawable.V7, R.drawable.X5,
            R.drawable.t6, R.drawable.D6, R.drawable.F6, R.drawable.G6, R.drawable.t2,
            R.drawable.M1, R.drawable.T8, R.drawable.Z,  R.drawable.D,  R.drawable.v0,
            R.drawable.C,  R.drawable.O8, R.drawable.x0, R.drawable.I6, R.drawable.J6,
            R.drawable.K6, R.drawable.w3, R.drawable.N,  R.drawable.L6, R.drawable.N6,
            R.drawable.Q6, R.drawable.U6,
            R.drawable.E5, R.drawable.F5, R.drawable.G5,
            R.drawable.H5, R.drawable.I5, R.drawable.J5, R.drawable.K5,
            R.drawable.O5, R.drawable.P5, R.drawable.Q5, R.drawable.R5,
            R.drawable.S5, R.drawable.z0, R.drawable.x3, R.drawable.D3, R.drawable.T5,
            R.drawable.U5, R.drawable.V5, R.drawable.W5, R.drawable.Y5, R.drawable.Z5,
            R.drawable.a6, R.drawable.b6, R.drawable.c6, R.drawable.d6, R.drawable.e6,
            R.drawable.f6, R.drawable.g6, R.drawable.h6, R.drawable.j6, R.drawable.k6,
            R.drawable.l6, R.drawable.m6, R.drawable.n6, R.drawable.o6, R.drawable.p6,
            R.drawable.q6, R.drawable.r6, R.drawable.s6, R.drawable.u6, R.drawable.v6,
            R.drawable.w6, R.drawable.x6, R.drawable.y6, R.drawable.z6, R.drawable.A6,
            R.drawable.V6, R.drawable.W6, R.drawable.X6, R.drawable.Y6, R.drawable.Z6,
            R.drawable.a7, R.drawable.b7, R.drawable.c7, R.drawable.e7, R.drawable.f7,
            R.drawable.g7, R.drawable.h7, R.drawable.i7, R.drawable.j7, R.drawable.k7,
            R.drawable.l7, R.drawable.m7, R.drawable.n7, R.drawable.p7, R.drawable.q7,
            R.drawable.r7, R.drawable.s7, R.drawable.t7, R.drawable.u7, R.drawable.v7,
            R.drawable.w7, R.drawable.x7, R.drawable.y7, R.drawable.A7, R.drawable.B7,
            R.drawable.C7, R.drawable.D7, R.drawable.E7, R.drawable.F7, R.drawable.G7,
            R.drawable.H7, R.drawable.I7, R.drawable.J7, R.drawable.L7, R.drawable.M7,
            R.drawable.T7, R.drawable.U7, R.drawable.W7, R.drawable.X7, R.drawable.Y7,
            R.drawable.Z7, R.drawable.a8, R.drawable.b8, R.drawable.c8, R.drawable.d8,
            R.drawable.e8, R.drawable.f8, R.drawable.h8, R.drawable.i8, R.drawable.j8,
            R.drawable.k8, R.drawable.m8, R.drawable.o8, R.drawable.q8, R.drawable.L8,
            R.drawable.u3, R.drawable.O,
            R.drawable.K8, R.drawable.e0, R.drawable.V, R.drawable.E1, R.drawable.B1,
            R.drawable.a, R.drawable.v,  R.drawable.w,  R.drawable.x,  R.drawable.A,
            R.drawable.F,  R.drawable.I,  R.drawable.J,  R.drawable.K,  R.drawable.L,
            R.drawable.M,  R.drawable.T,  R.drawable.R,  R.drawable.U,  R.drawable.C1,
            R.drawable.W,  R.drawable.X,  R.drawable.a0, R.drawable.c0, R.drawable.y0,
            R.drawable.T0, R.drawable.V0, R.drawable.w1, R.drawable.x1, R.drawable.y1,
            R.drawable.z1, R.drawable.A1, R.drawable.F1, R.drawable.H1, R.drawable.K1,
            R.drawable.L1, R.drawable.O1, R.drawable.P1, R.drawable.p2, R.drawable.q2,
            R.drawable.s2, R.drawable.u2, R.drawable.w2, R.drawable.x2, R.drawable.j3,
            R.drawable.p3, R.drawable.t3, R.drawable.u3, R.drawable.v3, R.drawable.y3,
            R.drawable.B3, R.drawable.C3, R.drawable.C8, R.drawable.F8, R.drawable.I8,
            R.drawable.J8, R.drawable.M8, R.drawable.N8, R.drawable.S8
    };

    /**
     * Used only to build new ImageViews in getView.
     */
    private Context context;
    /**
     * Cell edge in pixels, computed once in the constructor and applied as both width and height.
     */
    private int itemSize = 0;
    /**
     * Inner spacing in pixels, applied equally to all four sides of each new cell.
     */
    private int itemPadding = 0;
    /**
     * Starts empty with capacity 0, so getCount returns 0 and nothing is drawn until setItems
     * runs.
     */
    private ArrayList<String> items = new ArrayList<>(0);
    /**
     * Image loader taken from CdwApp in the constructor and used for every cell.
     */
    private Picasso picasso;

    public static String getResourceUri(int index) {
        String s = "android.resource://smsr.com.cw/drawable/";
        Resources resources = CdwApp.getAppContext().getResources();
        s += resources.getResourceEntryName(stickerIds[index]);

        return s;
    }

    // Random pick among the first 328 stickers only
    public static String getRandomUri() {
        // nextDouble lies in [0, 1), so the product lies in [0, 328) and the cast truncates it to
        // 0..327. For example, 0.5 gives 164 and 0.999 gives 327. The table must therefore hold at
        // least 328 entries.
        return getResourceUri((int)(328.0 * new Random().nextDouble()));
    }

    public StickerAdapter(final Context context, final int stickerType) {
        this.picasso = CdwApp.getPicasso();
        this.context = context;

        final Resources res = context.getResources();
        // Both sizes are converted from density-independent units once per adapter; the int cast
        // drops any fractional pixel.
        this.itemSize = (int) GraphicUtils.dpToPx(res, 80);
        this.itemPadding = (int) GraphicUtils.dpToPx(res, 8);
    }

    /**
     * Called when the page's loader resets; getCount returns 0 afterwards.
     */
    public void clearItems() {
        items.clear();
    }

    /**
     * Copies the caller's entries into the adapter's own list rather than keeping the reference,
     * so later changes to the argument do not reach the grid. A null argument makes addAll throw
     * NullPointerException.
     */
    public void setItems(final ArrayList<String> items) {
        this.items.clear();
        this.items.addAll(items);
        // Makes the grid query getCount and getView again for the new contents.
        notifyDataSetChanged();
    }

    public int getCount() {
        return items.size();
    }

    /**
     * Returns the URI string at that position; StickerFragmentPage casts it back to String.
     */
    public Object getItem(final int position) {
        return items.get(position);
    }

    /**
     * Every position reports id 0, so ids cannot tell stickers apart; the click handler in
     * StickerFragmentPage works from the position instead.
     */
    public long getItemId(final int position) {
        return 0;
    }

    public View getView(final int position, final View convertView, final ViewGroup parent) {
        ImageView imageView = null;
        // Only a freshly made view gets size, scale type and padding. A recycled convertView
        // already carries them, so this setup runs once per view, not once per bind.
        if (convertView == null) {
            imageView = new ImageView(context);
            // AbsListView.LayoutParams because the parent is an AbsListView such as the GridView;
            // the cell is itemSize by itemSize pixels.
            imageView.setLayoutParams(new AbsListView.LayoutParams(this.itemSize, this.itemSize));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setPadding(this.itemPadding, this.itemPadding, this.itemPadding, this.itemPadding);
        } else {
            imageView = (ImageView)convertView;
        }

        // Runs on every bind, recycled views included, so the image left over from an earlier
        // position is replaced by the one for this position.
        picasso.load(items.get(position)).into(imageView);

        return imageView;
    }
}
