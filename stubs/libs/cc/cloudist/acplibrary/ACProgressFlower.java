// Stand-in for ACProgressFlower (not served): a borderless progress dialog with a turning flower of petals.
package cc.cloudist.acplibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class ACProgressFlower extends Dialog {

    private ACProgressFlower(Builder b) {
        super(b.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int screen = Math.min(b.context.getResources().getDisplayMetrics().widthPixels,
                b.context.getResources().getDisplayMetrics().heightPixels);
        int size = (int) (screen * b.sizeRatio);
        setContentView(new FlowerView(b), new ViewGroup.LayoutParams(size, size));
    }

    public static class Builder {
        private final Context context;
        private int direction = 100;
        private int themeColor = Color.WHITE;
        private int fadeColor = Color.DKGRAY;
        private int bgColor = Color.BLACK;
        private float bgAlpha = 0.5f;
        private float sizeRatio = 0.25f;

        public Builder(Context context) {
            this.context = context;
        }

        /** 100 turns clockwise, any other value anticlockwise. */
        public Builder direction(int direction) {
            this.direction = direction;
            return this;
        }

        /** Colour of the leading petal. */
        public Builder themeColor(int color) {
            themeColor = color;
            return this;
        }

        /** Colour the trailing petals fade to. */
        public Builder fadeColor(int color) {
            fadeColor = color;
            return this;
        }

        public Builder bgColor(int color) {
            bgColor = color;
            return this;
        }

        public Builder bgAlpha(float alpha) {
            bgAlpha = alpha;
            return this;
        }

        /** Side of the dialog as a share of the screen's shorter side. */
        public Builder sizeRatio(float ratio) {
            sizeRatio = ratio;
            return this;
        }

        public ACProgressFlower build() {
            return new ACProgressFlower(this);
        }
    }

    /** A rounded square with 12 petals; the bright petal moves one step every 80 ms. */
    private static class FlowerView extends View {
        /**
         * The 12 petals and the 80 ms step are fixed in this stub, and no text is drawn; the
         * library's Builder also sets the petal count and turning speed, and can show a line of
         * text under the flower.
         */
        private static final int PETALS = 12;
        private final Builder b;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int step;
        private final Runnable turn = new Runnable() {
            @Override
            public void run() {
                step = (step + (b.direction == 100 ? 1 : PETALS - 1)) % PETALS;
                invalidate();
                postDelayed(this, 80);
            }
        };

        FlowerView(Builder b) {
            super(b.context);
            this.b = b;
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            postDelayed(turn, 80);
        }

        @Override
        protected void onDetachedFromWindow() {
            removeCallbacks(turn);
            super.onDetachedFromWindow();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            paint.setColor(b.bgColor);
            paint.setAlpha((int) (b.bgAlpha * 255));
            canvas.drawRoundRect(new RectF(0, 0, w, h), w / 8, h / 8, paint);
            float r = Math.min(w, h) / 2;
            for (int i = 0; i < PETALS; i++) {
                // distance behind the leading petal, in the turning direction
                int behind = b.direction == 100 ? (step - i + PETALS) % PETALS : (i - step + PETALS) % PETALS;
                paint.setColor(blend(b.themeColor, b.fadeColor, behind / (float) (PETALS - 1)));
                canvas.save();
                canvas.rotate(i * 360f / PETALS, w / 2, h / 2);
                canvas.drawRoundRect(new RectF(w / 2 - r / 12, h / 2 - r * 0.7f, w / 2 + r / 12, h / 2 - r * 0.3f),
                        r / 12, r / 12, paint);
                canvas.restore();
            }
        }

        private static int blend(int from, int to, float t) {
            return Color.rgb((int) (Color.red(from) + (Color.red(to) - Color.red(from)) * t),
                    (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * t),
                    (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t));
        }
    }
}
