/*
 * Holds the drawing state for one animated element: a bitmap, a ShapeDrawable, or neither when
 * marked isNoPicture. It also keeps a position, scale, rotation, colour, number and up to four
 * paints. Its plain getters and setters let property animators drive it by name. setAlpha is the
 * one method with logic: it sends the alpha to the paints or to the shape, depending on which kind
 * of element the holder carries.
 */
package com.vivo.vivoconsole.view;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

import app.console.util.FontUtils;

public class ShapeHolder {
  private boolean isNoPicture;
  private Bitmap bitmap = null;
  private ShapeDrawable shape = null;
  private float x = 0, y = 0;
  private int color;
  private float alpha = 1f;
  private float scale = 1f;
  private float rotate;
  private float monsterModeRotateValue;

  private RadialGradient gradient;

  private Paint paint;
  private Paint numPaint;
  private Paint cpuPaint;
  private Paint percentPaint;

  public ShapeHolder() {
  }

  public ShapeHolder(Bitmap bitmap) {
    this.bitmap = bitmap;
  }

  public ShapeHolder(ShapeDrawable shape) {
    this.shape = shape;
  }

  public ShapeHolder(boolean isNoPicture) {
    this.isNoPicture = isNoPicture;
  }

  /**
   * Scales each paint that is set against its own maximum. The main and cpu paints top out at 255,
   * the num paint at 204 and the percent paint at 102. Adding 0.5 rounds to the nearest value: at
   * alpha 0.5 the results are 128, 102 and 51.
   */
  private void setOs4PaintAlpha(float alpha) {
    if (paint != null) {
      paint.setAlpha((int) (255 * alpha + 0.5F));
    }

    if (numPaint != null) {
      numPaint.setAlpha((int) (204 * alpha + 0.5F));
    }

    if (cpuPaint != null) {
      cpuPaint.setAlpha((int) (255 * alpha + 0.5F));
    }

    if (percentPaint != null) {
      percentPaint.setAlpha((int) (102 * alpha + 0.5F));
    }
  }

  public float getAlpha() {
    return alpha;
  }

  public Bitmap getBitmap() {
    return bitmap;
  }

  public int getColor() {
    return color;
  }

  public Paint getCpuPaint() {
    return cpuPaint;
  }

  public RadialGradient getGradient() {
    return gradient;
  }

  /**
   * Needs a shape, so a bitmap-only holder throws here. The same holds for getWidth, setHeight and
   * setWidth.
   */
  public float getHeight() {
    return shape.getShape().getHeight();
  }

  public float getMonsterModeRotateValue() {
    return monsterModeRotateValue;
  }

  public Paint getNumPaint() {
    return numPaint;
  }

  public int getNumber() {
    return number;
  }

  public Paint getPaint() {
    return paint;
  }

  public Paint getPercentPaint() {
    return percentPaint;
  }

  public float getRotate() {
    return rotate;
  }

  public float getScale() {
    return scale;
  }

  public ShapeDrawable getShape() {
    return shape;
  }

  public float getWidth() {
    return shape.getShape().getWidth();
  }

  public float getX() {
    return x;
  }

  public float getY() {
    return y;
  }

  /**
   * The stored alpha always updates. isNoPicture is checked before bitmap, and bitmap before
   * shape, so a holder that has both a bitmap and a shape changes only its paints. On the non-14
   * path the main paint must already be set. For example, alpha 0.4 gives 255 * 0.4 + 0.5 = 102.5,
   * which becomes 102.
   */
  public void setAlpha(float alpha) {
    this.alpha = alpha;
    if (isNoPicture) {
      if (FontUtils.isRomVersionAtLeast14()) {
        setOs4PaintAlpha(alpha);
      } else {
        paint.setAlpha((int) (255 * alpha + 0.5F));
      }
      return;
    }

    if (bitmap != null) {
      if (FontUtils.isRomVersionAtLeast14()) {
        setOs4PaintAlpha(alpha);
      } else {
        paint.setAlpha((int) (255 * alpha + 0.5F));
      }
      return;
    }
    if (shape != null) {
      shape.setAlpha((int) (255 * alpha + 0.5F));
    }
  }

  public void setBitmap(Bitmap bitmap) {
    this.bitmap = bitmap;
  }

  /**
   * The colour is always stored, but it reaches a paint only when a shape is present.
   */
  public void setColor(int color) {
    if (shape != null) {
      shape.getPaint().setColor(color);
    }
    this.color = color;
  }

  public void setCpuPaint(Paint cpuPaint) {
    this.cpuPaint = cpuPaint;
  }

  public void setGradient(RadialGradient gradient) {
    this.gradient = gradient;
  }

  /**
   * Resizes the shape and keeps its current width. setWidth does the same and keeps the height.
   */
  public void setHeight(float height) {
    Shape drawableShape = shape.getShape();
    drawableShape.resize(drawableShape.getWidth(), height);
  }

  public void setMonsterModeRotateValue(float monsterModeRotateValue) {
    this.monsterModeRotateValue = monsterModeRotateValue;
  }

  public void setNumPaint(Paint numPaint) {
    this.numPaint = numPaint;
  }

  private int number;

  public void setNumber(int num) {
    number = num;
  }

  public void setPaint(Paint paint) {
    this.paint = paint;
  }

  public void setPercentPaint(Paint percentPaint) {
    this.percentPaint = percentPaint;
  }

  public void setRotate(float rotate) {
    this.rotate = rotate;
  }

  public void setScale(float scale) {
    this.scale = scale;
  }

  public void setShape(ShapeDrawable shape) {
    this.shape = shape;
  }

  public void setWidth(float width) {
    Shape drawableShape = shape.getShape();
    drawableShape.resize(width, drawableShape.getHeight());
  }

  public void setX(float x) {
    this.x = x;
  }

  public void setY(float y) {
    this.y = y;
  }
}
