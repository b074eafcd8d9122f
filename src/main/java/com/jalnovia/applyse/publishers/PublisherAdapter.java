/*
 * Lists publishers as rows showing each publisher's label and app count, plus a composite image of
 * its apps' icons loaded off the main thread. getView binds the text at once and starts a
 * FancyImageAsyncTask for the row. The task gathers icons through the shared PackageManager,
 * stacks them into one bitmap and sets it as the label's left drawable. The label's tag ties each
 * row view to its latest task.
 */
package com.jalnovia.applyse.publishers;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalnovia.applyse.R;
import com.jalnovia.applyse.data.PackageEntry;
import com.jalnovia.applyse.data.Publisher;

import java.util.ArrayList;
import java.util.List;

public class PublisherAdapter extends ArrayAdapter<Publisher> {
    private PackageManager mPm;

    public PublisherAdapter(Context context) {
        super(context, R.layout.item_publisher);
        // Kept for the icon tasks, which look up application icons in the background.
        mPm = context.getPackageManager();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View item;
        if (convertView == null) {
            item = LayoutInflater.from(getContext()).inflate(R.layout.item_publisher, null);
        } else {
            item = convertView;
        }

        Publisher current = getItem(position);
        TextView label = (TextView) item.findViewById(android.R.id.text1);
        TextView text2 = (TextView) item.findViewById(android.R.id.text2);

        // A new task starts on every getView call, including calls for recycled rows. The label
        // keeps its task as its tag, so a recycled row's earlier task is cancelled and its image
        // never reaches this label.
        FancyImageAsyncTask previous = (FancyImageAsyncTask) label.getTag();
        if (previous != null) {
            previous.cancel(true);
        }
        FancyImageAsyncTask faiat = new FancyImageAsyncTask(label);
        label.setTag(faiat);
        faiat.execute(current);

        label.setText(current.getLabel());
        text2.setText(current.getApps().size() + "");

        return item;
    }

    public class FancyImageAsyncTask extends AsyncTask<Publisher, Void, Drawable> {
        final float density;
        private TextView mTarget;

        public FancyImageAsyncTask(TextView target) {
            mTarget = target;
            // Captured at construction so doInBackground can scale its pixel sizes with it.
            density = getContext().getResources().getDisplayMetrics().density;
        }

        @Override
        protected Drawable doInBackground(Publisher... publishers) {
            Publisher publisher = publishers[0];
            List<PackageEntry> packages = publisher.getApps();
            List<Drawable> drawables = new ArrayList<Drawable>();
            // Packages that are no longer installed throw NameNotFoundException and are skipped,
            // so the image can hold fewer icons than the publisher has apps.
            for (PackageEntry aPackage : packages) {
                try {
                    drawables.add(mPm.getApplicationIcon(aPackage.getPackageName()));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }

            // The canvas is a 64 dp square; at density 2 it is 128 by 128 pixels.
            int dimen = (int) (64 * density);
            Bitmap bitmap = Bitmap.createBitmap(dimen, dimen, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            for (int i = 0; i < drawables.size(); i++) {
                // Each icon moves 8 dp further down and right, starting at 4 dp. At density 2,
                // icon 0 sits at 8 px, icon 1 at 24 px and icon 2 at 40 px. Later icons are drawn
                // over earlier ones, and each keeps its intrinsic size.
                int offset = (int) ((4 + (8 * i)) * density);
                Drawable current = drawables.get(i);
                current.setBounds(
                        offset, offset,
                        current.getIntrinsicWidth() + offset, current.getIntrinsicHeight() + offset);
                current.draw(canvas);
            }

            return new BitmapDrawable(getContext().getResources(), bitmap);
        }

        @Override
        protected void onPostExecute(Drawable drawable) {
            // Runs on the main thread; for a cancelled task AsyncTask calls onCancelled instead of
            // this method.
            mTarget.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }
}
