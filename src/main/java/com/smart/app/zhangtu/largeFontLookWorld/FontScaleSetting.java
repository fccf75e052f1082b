/*
 * Stores the user's text-size level, maps it to a font scale, and runs the two-step dialog that
 * changes it. The level, 0 to 3, indexes the parallel arrays SCALES, LABELS and CPU_FONT_SIZES.
 * loadLevel reads it from preferences once and caches it in currentLevel. showDialog lets the user
 * preview levels through the listener, then on dismiss either reports an unchanged choice or opens
 * showConfirmDialog. Confirming saves the level and calls CollectionUtils.restartApp with the
 * current pid, while cancelling sends the old scale back to the listener. Each outcome is reported
 * as a toggle_font_scale event.
 */
package com.smart.app.zhangtu.largeFontLookWorld;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.annotation.IntRange;
import android.util.Log;
import android.view.View;

import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.smart.app.zhangtu.largeFontLookWorld.analysis.DataMap;
import com.smart.app.zhangtu.largeFontLookWorld.util.CollectionUtils;
import com.smart.app.zhangtu.largeFontLookWorld.ui.CustomDialog;
import com.smart.app.zhangtu.largeFontLookWorld.widget.DraggableRadioGroup;
import com.smart.system.commonlib.analysis.EventAgent;

public class FontScaleSetting {
  // 默认档位
  private static final int DEFAULT_LEVEL = Integer.parseInt("1");
  /**
   * Index i of SCALES, LABELS and CPU_FONT_SIZES describes the same level, so the arrays must keep
   * the same length and order.
   */
  private static final float[] SCALES = {0.8f, 1.0f, 1.2f, 1.4f};
  @Deprecated
  private static final float[] LEGACY_SCALES = {1.0f, 1.2f, 1.4f, 1.6f};
  private static final String[] LABELS = {"小", "标准", "大", "超大"};

  /**
   * Font size names for the Baidu mobads content pages, one per level. Levels 2 and 3 both map to
   * XX_LARGE.
   */
  public static final String[] CPU_FONT_SIZES = new String[]{
      CpuLpFontSize.LARGE.getValue(), CpuLpFontSize.EXTRA_LARGE.getValue(), CpuLpFontSize.XX_LARGE.getValue(),
      CpuLpFontSize.XX_LARGE.getValue()
  };

  /**
   * Null until the first loadLevel call. saveLevel sets it directly.
   */
  @IntRange(from = 0, to = 3)
  private static Integer currentLevel;

  /**
   * Skips updateConfiguration when the scale already matches, which avoids a redundant resource
   * update. The comparison is exact float equality.
   */
  public static void applyScale(Resources resources, float fontScale) {
    Configuration config = resources.getConfiguration();
    if (config.fontScale != fontScale) {
      config.fontScale = fontScale;
      resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
  }

  /**
   * commit writes synchronously, so the level is stored before restartApp is called with this
   * process's pid. currentLevel is set first, so any read before the restart sees the new level.
   */
  private static void saveLevel(Activity activity, @IntRange(from = 0, to = 3) int level) {
    currentLevel = level;
    PreferenceHelper.getEditor().putInt("font_scale_level", level).commit();
    CollectionUtils.restartApp(activity, android.os.Process.myPid());
  }


  /**
   * 按指定的 FontScale 创建 Context对象
   *
   * @param baseCtx   基础上下文，如 MainApplication, Activity
   */
  public static Context createScaledContext(String tag, Context baseCtx, float fontScale) {
    // Sets fontScale on the base context's Configuration and builds a new Context from it. The
    // returned context, not baseCtx, should be used for the scaled resources.
    Configuration config = baseCtx.getResources().getConfiguration();
    Log.d("FontScaleSetting", tag + ", createConfigurationContext config.fontScale=" + config.fontScale + ", fontScale:" + fontScale);
    config.fontScale = fontScale;
    Context newCtx = baseCtx.createConfigurationContext(config);
    Log.d("FontScaleSetting", tag + ", createConfigurationContext baseCtx:" + baseCtx + ", newCtx:" + newCtx);
    return newCtx;
  }


  /**
   * An unmatched scale falls back to index 1, so 1.1 returns the LARGE value.
   */
  public static String getCpuFontSize(float fontScale) {
    int index = indexOfScale(fontScale);
    return CPU_FONT_SIZES[index];
  }

  /**
   * Example: a stored level of 2 gives 1.2.
   */
  public static float getScale(Context context) {
    return SCALES[FontScaleSetting.loadLevel(context)];
  }

  public static String getLabel(float fontScale) {
    int index = indexOfScale(fontScale);
    return LABELS[index];
  }

  /**
   * Matches by exact float equality and returns 1 when nothing matches, so callers never get an
   * out-of-range index.
   */
  private static int indexOfScale(float fontScale) {
    for (int i = 0; i < FontScaleSetting.SCALES.length; i++) {
      if (fontScale == FontScaleSetting.SCALES[i]) {
        return i;
      }
    }
    return 1;
  }

  @IntRange(from = 0, to = 3)
  public static int loadLevel(Context context) {
    // Preferences are read only on the first call. Later calls return the cached level, even if
    // the stored value is changed elsewhere.
    if (currentLevel == null) {
      currentLevel = DEFAULT_LEVEL;

      SharedPreferences sharedPreferences = PreferenceHelper.getPreferences(context);
      int level = sharedPreferences.getInt("font_scale_level", -1);
      if (level >= 0) {
        // Clamps a stored level above 3 down to 3. A value of -1 means no new-style entry exists.
        currentLevel = Math.min(level, SCALES.length - 1);
      } else {
        // 兼容老版本
        float fontScale = sharedPreferences.getFloat("font_scale", -1);
        // -1 is the default for a missing key, so this branch runs only when a legacy float was
        // saved. A float that matches no LEGACY_SCALES entry keeps level 1.
        if (fontScale != -1) {
          for (int i = 0; i < LEGACY_SCALES.length; i++) {
            if (LEGACY_SCALES[i] == fontScale) {
              currentLevel = Math.min(i, SCALES.length - 1);
              break;
            }
          }
        }
      }
    }
    return currentLevel;
  }

  /**
   * 转换为服务端使用的字号档位值
   */
  public static int getLevelCode(float fontScale) {
    // The server code is the level index plus two: 0.8 gives 2, 1.0 gives 3, 1.2 gives 4 and 1.4
    // gives 5. Unmatched scales resolve to index 1 and give 3.
    int result = 3;
    switch (indexOfScale(fontScale)) {
      case 0:
        result = 2;
        break;
      case 1:
        result = 3;
        break;
      case 2:
        result = 4;
        break;
      case 3:
        result = 5;
        break;
    }
    return result;
  }

  public static void showDialog(final Activity activity, final String scene, final OnFontScaleChangedListener listener) {
    CustomDialog.Builder builder = new CustomDialog.Builder(activity);

    View contentView = View.inflate(activity, R.layout.dialog_font_scale_setting_layout, null);
    DraggableRadioGroup radioGroup = (DraggableRadioGroup) contentView.findViewById(R.id.radioGroup);
    int level = loadLevel(activity);
    // A one-element array lets the lambda below record the selection. level keeps the starting
    // value for the comparison on dismiss.
    final int[] selected = { level };

    radioGroup.setSelectIndex(level);
    // Each change previews the new scale through the listener before anything is saved.
    radioGroup.setOnSelectChangedListener((position) -> {
      selected[0] = position;
      if (listener != null) {
        listener.onScaleChanged(SCALES[position]);
      }
    });

    builder.setNegativeButton("确定", (dialog, which) -> {
      dialog.dismiss();
    });
    builder.setContentView(contentView);

    final Dialog dlg = builder.create();
    // Runs for every dismissal, whether by the button or by touching outside. Only a selection
    // that differs from the starting level leads to the confirm dialog.
    dlg.setOnDismissListener((dialog) -> {
      boolean changed = selected[0] != level;
      String lastLabel = LABELS[level];
      String currentLabel = LABELS[selected[0]];
      if (changed) {
        showConfirmDialog(activity, scene, level, selected[0], listener);
      } else {
        reportChange(activity, scene, lastLabel, currentLabel, false);
      }
    });
    dlg.setCancelable(false);
    dlg.setCanceledOnTouchOutside(true);
    dlg.show();
  }

  /**
   * level is the newly chosen index, and lastIndex is the one in effect before the dialog opened.
   */
  private static void showConfirmDialog(Activity activity, String scene, int lastIndex, int level, OnFontScaleChangedListener listener) {
    float fontScale = SCALES[level];
    float lastFontScale = SCALES[lastIndex];
    String lastLabel = LABELS[lastIndex];
    String curLabel = LABELS[level];
    DebugLogUtil.debug("FontScaleSetting", "showDialog2 fontScale:" + fontScale + ", lastFontScale:" + lastFontScale);

    CustomDialog.Builder builder = new CustomDialog.Builder(activity);
    builder.setMessage("字号调整后需要重启" + activity.getString(R.string.app_name) + "才能生效");
    // Cancelling sends the old scale back to the listener to undo the preview, and reports changed
    // as 0.
    builder.setNegativeButton("取消", (dialog, which) -> {
      dialog.dismiss();
      if (listener != null) {
        listener.onScaleChanged(lastFontScale);
      }
      reportChange(activity, scene, lastLabel, curLabel, false);
    });
    // The event is reported before saveLevel, because saveLevel ends by handing the process id to
    // restartApp.
    builder.setPositiveButton("确定", (dialog, which) -> {
      reportChange(activity, scene, lastLabel, curLabel, true);
      dialog.dismiss();
      saveLevel(activity, level);
    });
    builder.setFontScale(fontScale);

    Dialog dialog = builder.create();
    dialog.show();
  }

  private static void reportChange(Activity activity, String scene, String last, String cur, boolean changed) {
    // The changed flag is sent as 1 or 0, together with the scene and the before and after labels.
    EventAgent.onEvent(activity, "toggle_font_scale", DataMap.get().append("scene", scene).append("last", last).append("cur", cur).append("changed", changed ? 1 : 0));
  }

  public interface OnFontScaleChangedListener {
    /**
     * 调整字体尺寸
     *
     * @param fontScale 1.0表示正常字号，2.0表示是正常字号的两倍
     */
    void onScaleChanged(float fontScale);
  }
}
