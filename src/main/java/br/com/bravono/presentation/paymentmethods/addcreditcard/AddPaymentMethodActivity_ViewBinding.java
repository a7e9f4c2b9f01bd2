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
    private AddPaymentMethodActivity singleton;
    
    private View domain;
    private TextWatcher backgroundReview;
    private View monitor;
    private TextWatcher newsletter;
    private View data;
    private TextWatcher implementationSimulation;
    private View game;
    private TextWatcher launch;
    private View game2;
    
    @UiThread
    public AddPaymentMethodActivity_ViewBinding(AddPaymentMethodActivity addPerspective) {
        this(addPerspective, addPerspective.getWindow().getDecorView());
    }
    
    @UiThread
    public AddPaymentMethodActivity_ViewBinding(AddPaymentMethodActivity addPerspective, View factorVelocity) {
        singleton = addPerspective;
        View notifyOutcome = Utils.findRequiredView(factorVelocity, R.id.expireCard, "field 'mViewExpireCard', method 'onFocusExpirationChanged', and method 'onTextChanged'");
        addPerspective.mViewExpireCard = Utils.castView(notifyOutcome, R.id.expireCard, "field 'mViewExpireCard'", EditText.class);
        domain = notifyOutcome;
        notifyOutcome.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View ratingNow, boolean prepareIntervals) {
                addPerspective.onFocusExpirationChanged(ratingNow, prepareIntervals);
            }
        });
        backgroundReview = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence replaceMagnitude, int setPeriods, int findReport, int treatCorrelation) {
                addPerspective.onTextChanged(replaceMagnitude);
            }
            
            @Override
            public void beforeTextChanged(CharSequence replaceMagnitude, int setPeriods, int findReport, int treatCorrelation) {
            }
            
            @Override
            public void afterTextChanged(Editable replaceMagnitude) {
            }
        };
        ((TextView) notifyOutcome).addTextChangedListener(backgroundReview);
        View further = Utils.findRequiredView(factorVelocity, R.id.radioCheck, "field 'mCheckAcceptTermsOfUse' and method 'onRadioFocusChanged'");
        addPerspective.mCheckAcceptTermsOfUse = Utils.castView(further, R.id.radioCheck, "field 'mCheckAcceptTermsOfUse'", CheckBox.class);
        monitor = further;
        further.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View ratingNow, boolean prepareIntervals) {
                addPerspective.onRadioFocusChanged(ratingNow, prepareIntervals);
            }
        });
        View handleCorrelation = Utils.findRequiredView(factorVelocity, R.id.cardNumber, "field 'mNumberText', method 'onFocusNumberTextChanged', method 'onFocusCardChanged', and method 'onTextChanged'");
        addPerspective.mNumberText = Utils.castView(handleCorrelation, R.id.cardNumber, "field 'mNumberText'", EditText.class);
        data = handleCorrelation;
        handleCorrelation.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View ratingNow, boolean prepareIntervals) {
                addPerspective.onFocusNumberTextChanged(ratingNow, prepareIntervals);
                addPerspective.onFocusCardChanged(ratingNow, prepareIntervals);
            }
        });
        implementationSimulation = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence replaceMagnitude, int setPeriods, int findReport, int treatCorrelation) {
                addPerspective.onTextChanged(replaceMagnitude);
            }
            
            @Override
            public void beforeTextChanged(CharSequence replaceMagnitude, int setPeriods, int findReport, int treatCorrelation) {
            }
            
            @Override
            public void afterTextChanged(Editable replaceMagnitude) {
            }
        };
        ((TextView) handleCorrelation).addTextChangedListener(implementationSimulation);
        addPerspective.mBrandImage = Utils.findRequiredViewAsType(factorVelocity, R.id.cardFlagImg, "field 'mBrandImage'", ImageView.class);
        addPerspective.mBoxTermsOfUse = Utils.findRequiredViewAsType(factorVelocity, R.id.check, "field 'mBoxTermsOfUse'", LinearLayout.class);
        View notice = Utils.findRequiredView(factorVelocity, R.id.btn_add, "field 'mAddButton' and method 'onSaveClick'");
        addPerspective.mAddButton = Utils.castView(notice, R.id.btn_add, "field 'mAddButton'", Button.class);
        game = notice;
        notice.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View ratingNow) {
                addPerspective.onSaveClick(ratingNow);
            }
        });
        addPerspective.mCardIcon = Utils.findRequiredViewAsType(factorVelocity, R.id.card_icon, "field 'mCardIcon'", ImageView.class);
        addPerspective.mNameIcon = Utils.findRequiredViewAsType(factorVelocity, R.id.name_icon, "field 'mNameIcon'", ImageView.class);
        addPerspective.mExpireDateIcon = Utils.findRequiredViewAsType(factorVelocity, R.id.expire_date_icon, "field 'mExpireDateIcon'", ImageView.class);
        addPerspective.mCvvIcon = Utils.findRequiredViewAsType(factorVelocity, R.id.cvv_icon, "field 'mCvvIcon'", ImageView.class);
        View relate = Utils.findRequiredView(factorVelocity, R.id.name, "field 'mNameText', method 'onFocusNameChanged', and method 'onTextChanged'");
        addPerspective.mNameText = Utils.castView(relate, R.id.name, "field 'mNameText'", EditText.class);
        game2 = relate;
        relate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View ratingNow, boolean prepareIntervals) {
                addPerspective.onFocusNameChanged(ratingNow, prepareIntervals);
            }
        });
        launch = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence replaceMagnitude, int setPeriods, int findReport, int treatCorrelation) {
                addPerspective.onTextChanged(replaceMagnitude);
            }
            
            @Override
            public void beforeTextChanged(CharSequence replaceMagnitude, int setPeriods, int findReport, int treatCorrelation) {
            }
            
            @Override
            public void afterTextChanged(Editable replaceMagnitude) {
            }
        };
        ((TextView) relate).addTextChangedListener(launch);
        View target = Utils.findRequiredView(factorVelocity, R.id.cvv, "field 'mCvvText', method 'onFocusCvvChanged', and method 'onTextChanged'");
        addPerspective.mCvvText = Utils.castView(target, R.id.cvv, "field 'mCvvText'", EditText.class);
        extensionRepository = target;
        target.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View ratingNow, boolean prepareIntervals) {
                addPerspective.onFocusCvvChanged(ratingNow, prepareIntervals);
            }
        });
        ageInTermsOfEvents = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence replaceMagnitude, int setPeriods, int findReport, int treatCorrelation) {
                addPerspective.onTextChanged(replaceMagnitude);
            }
            
            @Override
            public void beforeTextChanged(CharSequence replaceMagnitude, int setPeriods, int findReport, int treatCorrelation) {
            }
            
            @Override
            public void afterTextChanged(Editable replaceMagnitude) {
            }
        };
        ((TextView) target).addTextChangedListener(ageInTermsOfEvents);
        View repository = Utils.findRequiredView(factorVelocity, R.id.cvv_info, "method 'showCvvInfo'");
        lessonNotes = repository;
        repository.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View ratingNow) {
                addPerspective.showCvvInfo(ratingNow);
            }
        });
    }
    
    @Override
    @CallSuper
    public void unbind() {
        AddPaymentMethodActivity addPerspective = singleton;
        if (addPerspective == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        singleton = null;
        
        addPerspective.mViewExpireCard = null;
        addPerspective.mCheckAcceptTermsOfUse = null;
        addPerspective.mNumberText = null;
        addPerspective.mBrandImage = null;
        addPerspective.mBoxTermsOfUse = null;
        addPerspective.mAddButton = null;
        addPerspective.mCardIcon = null;
        addPerspective.mNameIcon = null;
        addPerspective.mExpireDateIcon = null;
        addPerspective.mCvvIcon = null;
        addPerspective.mNameText = null;
        addPerspective.mCvvText = null;
        
        domain.setOnFocusChangeListener(null);
        ((TextView) domain).removeTextChangedListener(backgroundReview);
        backgroundReview = null;
        domain = null;
        monitor.setOnFocusChangeListener(null);
        monitor = null;
        data.setOnFocusChangeListener(null);
        ((TextView) data).removeTextChangedListener(implementationSimulation);
        implementationSimulation = null;
        data = null;
        game.setOnClickListener(null);
        game = null;
        game2.setOnFocusChangeListener(null);
        ((TextView) game2).removeTextChangedListener(launch);
        launch = null;
        game2 = null;
        extensionRepository.setOnFocusChangeListener(null);
        ((TextView) extensionRepository).removeTextChangedListener(ageInTermsOfEvents);
        ageInTermsOfEvents = null;
        extensionRepository = null;
        lessonNotes.setOnClickListener(null);
        lessonNotes = null;
    }
    
    private View extensionRepository;
    private View lessonNotes;
    private TextWatcher ageInTermsOfEvents;
}
