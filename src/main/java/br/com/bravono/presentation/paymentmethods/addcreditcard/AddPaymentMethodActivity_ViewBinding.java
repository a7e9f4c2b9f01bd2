/*
 * Wires the add-card activity's views to its fields and handlers, and undoes that wiring on
 * unbind. The constructor finds each view by id under the source root, assigns it to a field of
 * the target, and attaches focus, text and click listeners that forward to target methods. Each
 * view that gets a listener is kept in a field together with its text watcher, so unbind can
 * detach exactly those objects. The expiry, card number, name and cvv fields all share
 * target.onTextChanged, which receives only the new text and not which field changed. Once unbind
 * has run the instance holds no target, and a second unbind throws.
 */
package br.com.bravono.presentation.paymentmethods.addcreditcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zebstudios.yaxi.R;

public class AddPaymentMethodActivity_ViewBinding implements Unbinder {
    /**
     * Set on construction and cleared by unbind; a null target marks the bindings as already
     * released.
     */
    private AddPaymentMethodActivity target;
    
    /**
     * Views are kept here only if a listener was attached to them; views the activity just reads,
     * such as the icons, need no detaching and are not stored.
     */
    private View viewExpireCard;
    private TextWatcher viewExpireCardTextWatcher;
    private View viewRadioCheck;
    private TextWatcher newsletter;
    private View viewCardNumber;
    private TextWatcher viewCardNumberTextWatcher;
    private View viewBtnAdd;
    private TextWatcher viewNameTextWatcher;
    private View viewName;
    
    @UiThread
    public AddPaymentMethodActivity_ViewBinding(AddPaymentMethodActivity target) {
        // Uses the window's decor view as the search root, so ids are looked up across the whole
        // activity layout; the layout must already be set, or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }
    
    @UiThread
    public AddPaymentMethodActivity_ViewBinding(AddPaymentMethodActivity target, View source) {
        this.target = target;
        // The description names the field and methods bound to this id and is used in the error
        // raised when the layout lacks the view.
        View expireCard = Utils.findRequiredView(source, R.id.expireCard, "field 'mViewExpireCard', method 'onFocusExpirationChanged', and method 'onTextChanged'");
        target.mViewExpireCard = Utils.castView(expireCard, R.id.expireCard, "field 'mViewExpireCard'", EditText.class);
        viewExpireCard = expireCard;
        // Forwards the view and whether it gained focus.
        expireCard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFocusExpirationChanged(p0, p1);
            }
        });
        // Only onTextChanged is forwarded; the before and after hooks stay empty, so the target
        // never sees the start and count arguments or the Editable.
        viewExpireCardTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onTextChanged(p0);
            }
            
            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }
            
            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) expireCard).addTextChangedListener(viewExpireCardTextWatcher);
        // For the terms checkbox only focus changes are forwarded; no click or check-change
        // listener is attached here.
        View radioCheck = Utils.findRequiredView(source, R.id.radioCheck, "field 'mCheckAcceptTermsOfUse' and method 'onRadioFocusChanged'");
        target.mCheckAcceptTermsOfUse = Utils.castView(radioCheck, R.id.radioCheck, "field 'mCheckAcceptTermsOfUse'", CheckBox.class);
        viewRadioCheck = radioCheck;
        radioCheck.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onRadioFocusChanged(p0, p1);
            }
        });
        View cardNumber = Utils.findRequiredView(source, R.id.cardNumber, "field 'mNumberText', method 'onFocusNumberTextChanged', method 'onFocusCardChanged', and method 'onTextChanged'");
        target.mNumberText = Utils.castView(cardNumber, R.id.cardNumber, "field 'mNumberText'", EditText.class);
        viewCardNumber = cardNumber;
        // Both handlers run on every focus change of the card number, the number-text handler
        // first and the card handler second.
        cardNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFocusNumberTextChanged(p0, p1);
                target.onFocusCardChanged(p0, p1);
            }
        });
        viewCardNumberTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onTextChanged(p0);
            }
            
            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }
            
            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) cardNumber).addTextChangedListener(viewCardNumberTextWatcher);
        // Views with no handler are found and cast in one step and are not kept in fields, since
        // unbind has no listener to remove from them.
        target.mBrandImage = Utils.findRequiredViewAsType(source, R.id.cardFlagImg, "field 'mBrandImage'", ImageView.class);
        target.mBoxTermsOfUse = Utils.findRequiredViewAsType(source, R.id.check, "field 'mBoxTermsOfUse'", LinearLayout.class);
        View btnAdd = Utils.findRequiredView(source, R.id.btn_add, "field 'mAddButton' and method 'onSaveClick'");
        target.mAddButton = Utils.castView(btnAdd, R.id.btn_add, "field 'mAddButton'", Button.class);
        viewBtnAdd = btnAdd;
        // The debouncing listener ignores clicks that arrive while a previous click is still being
        // handled, so a quick double tap calls onSaveClick once.
        btnAdd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveClick(p0);
            }
        });
        target.mCardIcon = Utils.findRequiredViewAsType(source, R.id.card_icon, "field 'mCardIcon'", ImageView.class);
        target.mNameIcon = Utils.findRequiredViewAsType(source, R.id.name_icon, "field 'mNameIcon'", ImageView.class);
        target.mExpireDateIcon = Utils.findRequiredViewAsType(source, R.id.expire_date_icon, "field 'mExpireDateIcon'", ImageView.class);
        target.mCvvIcon = Utils.findRequiredViewAsType(source, R.id.cvv_icon, "field 'mCvvIcon'", ImageView.class);
        View name = Utils.findRequiredView(source, R.id.name, "field 'mNameText', method 'onFocusNameChanged', and method 'onTextChanged'");
        target.mNameText = Utils.castView(name, R.id.name, "field 'mNameText'", EditText.class);
        viewName = name;
        name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFocusNameChanged(p0, p1);
            }
        });
        viewNameTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onTextChanged(p0);
            }
            
            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }
            
            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) name).addTextChangedListener(viewNameTextWatcher);
        View cvv = Utils.findRequiredView(source, R.id.cvv, "field 'mCvvText', method 'onFocusCvvChanged', and method 'onTextChanged'");
        target.mCvvText = Utils.castView(cvv, R.id.cvv, "field 'mCvvText'", EditText.class);
        // Kept in a field declared at the end of the class, which unbind uses to remove the
        // listeners.
        viewCvv = cvv;
        cvv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFocusCvvChanged(p0, p1);
            }
        });
        viewCvvTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onTextChanged(p0);
            }
            
            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }
            
            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) cvv).addTextChangedListener(viewCvvTextWatcher);
        // The cvv info view is bound only for its click and is assigned to no field of the target.
        View cvvInfo = Utils.findRequiredView(source, R.id.cvv_info, "method 'showCvvInfo'");
        viewCvvInfo = cvvInfo;
        cvvInfo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showCvvInfo(p0);
            }
        });
    }
    
    @Override
    @CallSuper
    public void unbind() {
        // Target is read and cleared before anything else, so a second unbind fails fast instead
        // of clearing fields again.
        AddPaymentMethodActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        
        // Nulling the activity's view fields stops it holding views of a layout it no longer uses.
        target.mViewExpireCard = null;
        target.mCheckAcceptTermsOfUse = null;
        target.mNumberText = null;
        target.mBrandImage = null;
        target.mBoxTermsOfUse = null;
        target.mAddButton = null;
        target.mCardIcon = null;
        target.mNameIcon = null;
        target.mExpireDateIcon = null;
        target.mCvvIcon = null;
        target.mNameText = null;
        target.mCvvText = null;
        
        // Each listener is removed and its reference dropped, because the anonymous listeners
        // capture target and would otherwise keep the activity reachable through its views.
        viewExpireCard.setOnFocusChangeListener(null);
        ((TextView) viewExpireCard).removeTextChangedListener(viewExpireCardTextWatcher);
        viewExpireCardTextWatcher = null;
        viewExpireCard = null;
        viewRadioCheck.setOnFocusChangeListener(null);
        viewRadioCheck = null;
        viewCardNumber.setOnFocusChangeListener(null);
        ((TextView) viewCardNumber).removeTextChangedListener(viewCardNumberTextWatcher);
        viewCardNumberTextWatcher = null;
        viewCardNumber = null;
        viewBtnAdd.setOnClickListener(null);
        viewBtnAdd = null;
        viewName.setOnFocusChangeListener(null);
        ((TextView) viewName).removeTextChangedListener(viewNameTextWatcher);
        viewNameTextWatcher = null;
        viewName = null;
        viewCvv.setOnFocusChangeListener(null);
        ((TextView) viewCvv).removeTextChangedListener(viewCvvTextWatcher);
        viewCvvTextWatcher = null;
        viewCvv = null;
        viewCvvInfo.setOnClickListener(null);
        viewCvvInfo = null;
    }
    
    private View viewCvv;
    private View viewCvvInfo;
    private TextWatcher viewCvvTextWatcher;
}
