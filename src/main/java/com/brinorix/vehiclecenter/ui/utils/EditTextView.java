/*
 * Wraps a text input and a clear icon, both inflated from yf_edit_text into this FrameLayout, and
 * forwards a few setters to the input. The clear icon shows only while the input has focus and
 * holds text, and both focus changes and each text change recompute this. Tapping the icon sets
 * empty text, which runs onTextChanged, hiding the icon and telling any OnTextLengthListener that
 * there is no text.
 */
package com.brinorix.vehiclecenter.ui.utils;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brinorix.vehiclecenter.R;
import com.brinorix.vehiclecenter.utils.AutoCase;
import com.brinorix.vehiclecenter.utils.DLog;

public class EditTextView extends FrameLayout implements View.OnFocusChangeListener, TextWatcher, View.OnClickListener {
  private static final String TAG = "EditTextView";
  private AppCompatEditText mInputText;
  private ImageView mClearIcon;
  private OnTextLengthListener onTextLengthListener;

  /**
   * Delegates to the two-argument constructor, so init runs exactly once per construction.
   */
  public EditTextView(Context context) {
    this(context, null);
  }

  public EditTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public EditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    View view = LayoutInflater.from(context).inflate(R.layout.yf_edit_text, this);
    mInputText = (AppCompatEditText) view.findViewById(R.id.lp_input);
    mClearIcon = (ImageView) view.findViewById(R.id.clear);
    // Starts hidden because the freshly inflated input is empty and unfocused.
    setClearIcon(false);

    mInputText.setTransformationMethod(new AutoCase());
    // Turning off long-press keeps the system text selection menu from opening on the input.
    mInputText.setLongClickable(false);
    mInputText.setOnFocusChangeListener(this);
    mInputText.addTextChangedListener(this);
    mClearIcon.setOnClickListener(this);
  }

  private void setClearIcon(boolean isShow) {
    DLog.d(TAG, "setClearIcon");
    if (mClearIcon != null) {
      mClearIcon.setVisibility(isShow ? VISIBLE : GONE);
    }
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    setClearIcon(hasFocus && mInputText != null && mInputText.getText().length() > 0);
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    DLog.d(TAG, "onTextChanged = " + s.toString().trim());
    // hasFocus() on this FrameLayout is true when the inner input is focused, so this matches the
    // test in onFocusChange; the listener receives true for any non-empty text, even only spaces,
    // because the trimmed string is used only for logging.
    setClearIcon(hasFocus() && s.length() > 0);
    if (onTextLengthListener != null) {
      onTextLengthListener.onTextUpdate((s.toString().length() > 0));
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    DLog.d(TAG, "beforeTextChanged = " + s.toString().trim());
  }

  @Override
  public void afterTextChanged(Editable s) {
    DLog.d(TAG, "afterTextChanged = " + s.toString().trim());
  }

  public void setOnTextLengthListener(OnTextLengthListener onTextLengthListener) {
    this.onTextLengthListener = onTextLengthListener;
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.clear:
        // Goes through setText so the change fires onTextChanged, which hides the icon and
        // notifies the listener.
        setText("");
        break;
    }
  }

  public void setHint(CharSequence hint) {
    if (mInputText != null && hint != null) {
      mInputText.setHint(hint);
    }
  }

  public void setSelection(int index) {
    if (mInputText != null) {
      mInputText.setSelection(index);
    }
  }

  public Editable getText() {
    return mInputText == null ? null : mInputText.getText();
  }

  public void setText(CharSequence text) {
    DLog.d(TAG, "setText mInputText=" + mInputText);
    // A null text is ignored rather than clearing the field, so clearing needs an empty string.
    if (mInputText != null && text != null) {
      mInputText.setText(text);
    }
  }

  public void setFilters(InputFilter[] filters) {
    if (mInputText != null) {
      mInputText.setFilters(filters);
    }
  }

  public interface OnTextLengthListener {
    void onTextUpdate(boolean bHasText);
  }
}
