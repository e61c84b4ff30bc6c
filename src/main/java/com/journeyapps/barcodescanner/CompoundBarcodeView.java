/*
 * Hosts a barcode scanner as one compound view: it inflates a layout, takes the BarcodeView and
 * ViewfinderView from it, links the viewfinder to the preview and keeps an optional status
 * TextView. Inner class b_2 wraps a d.f.a.a_2 callback. It forwards every call to that callback
 * and also copies incoming points into the viewfinder's list i. The volume keys switch the torch
 * and report the change to the listener e.
 */
package com.journeyapps.barcodescanner;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quadeTec.SensFit.R;

import d.d.b.n;
import d.d.b.q.a.h_2;

import java.util.List;

public class CompoundBarcodeView extends FrameLayout {
    public BarcodeView b;
    public ViewfinderView c;
    public TextView d_4;

    public a_2 e;

    /**
     * Wraps a callback so the viewfinder's list i is updated before the callback sees the same
     * points.
     */
    public class b_2 implements d.f.a.a_2 {
        public d.f.a.a_2 a;
        public b_2(d.f.a.a_2 callback) {
            this.a = callback;
        }

        @Override
        public void a(d.f.a.b_2 rawResult) {
            a.a(rawResult);
        }

        @Override
        public void b(List<n> resultPoints) {
            for(n point : resultPoints) {
                List<n> points = CompoundBarcodeView.this.c.i;
                points.add(point);
                int size = points.size();
                // Once the list passes 20 entries it is cut down to its newest 10. At 21 entries,
                // subList(0, 11) is cleared and 10 remain.
                if (size > 20) {
                    points.subList(0, size - 10).clear();
                }
            }
            a.b(resultPoints);
        }
    }

    public CompoundBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attribute index 0 of the h_2.c styleable may name another layout, which must contain
        // views with the two ids looked up below. Otherwise the default scanner layout is used.
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, h_2.c);
        int scannerLayout = attributes.getResourceId(
                0, R.layout.zxing_barcode_scanner);
        attributes.recycle();

        // The layout is inflated into this view first, so the findViewById calls below can find
        // its children.
        inflate(getContext(), scannerLayout, this);
        b = findViewById(R.id.zxing_barcode_surface);
        if(b == null) {
            throw new IllegalArgumentException("There is no a com.journeyapps.barcodescanner.BarcodeView on provided layout " +
                    "with the id \"zxing_barcode_surface\".");
        }
        b.c(attrs);

        c = findViewById(R.id.zxing_viewfinder_view);
        if(c == null) {
            throw new IllegalArgumentException("There is no a com.journeyapps.barcodescanner.ViewfinderView on provided layout "
                    + "with the id \"zxing_viewfinder_view\".");
        }
        // Links the viewfinder to the camera preview it draws over.
        c.setCameraPreview(b);

        // This view may be absent, so it can be null; setStatusText checks for that.
        d_4 = findViewById(R.id.zxing_status_view);
    }

    /**
     * Looks the view up by id on each call instead of returning field b.
     */
    public BarcodeView getBarcodeView() {
        return findViewById(R.id.zxing_barcode_surface);
    }

    public TextView getStatusView() {
        return d_4;
    }

    public ViewfinderView getViewFinder() {
        return c;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the system does not also change the volume.
        switch(keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                b.setTorch(false);
                if(e != null) {
                    e.a();
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                b.setTorch(true);
                if(e != null) {
                    e.b();
                }
                return true;
            // Focus and camera keys are consumed and do nothing.
            case KeyEvent.KEYCODE_FOCUS:
            case KeyEvent.KEYCODE_CAMERA:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setStatusText(String text) {
        if(d_4 != null) {
            d_4.setText(text);
        }
    }

    public void setTorchListener(a_2 listener) {
        e = listener;
    }

    public interface a_2 {
        /**
         * Called when the torch is turned off.
         */
        public void a();

        /**
         * Called when the torch is turned on.
         */
        public void b();
    }
}
