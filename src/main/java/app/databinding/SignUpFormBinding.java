/*
 * Binds a sign-up form layout to a SignupViewModel in both directions: executeBindings copies
 * eighteen String properties of the view model into eighteen text fields, and one inverse listener
 * per field copies typed text back through the matching setter. The public constructor maps the
 * inflated tree into a 70-slot array once, and the private one casts the slots into the base class
 * fields, clears binding tags, links the two included bindings and asks for a first full pass.
 * Pending work is tracked as bits in mDirtyFlags, guarded by synchronized(this): setters and
 * invalidateAll raise bits and request a rebind, and executeBindings takes and clears them before
 * choosing which blocks run. Text is pushed when the view model or full-rebind bit is set, while
 * listeners are attached only on a full rebind; the included app bar and item line bindings are
 * invalidated, given the lifecycle owner and executed together with this one.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Extends SignupBinding, which holds the view fields the private constructor fills; this class
 * adds the slot tables, the inverse listeners and the dirty-flag logic, and keeps the root layout
 * and the item line binding in private fields of its own.
 */
public class SignUpFormBinding extends SignupBinding {
    
    /**
     * Include table: for each slot whose view contains an include, the include's name, the slot
     * its binding goes to and the layout it inflates. It is static, so it is built once and shared
     * by every instance.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slot numbers so mapBindings can place views that have an id but no binding
     * tag; a view whose id is not in this map and that has no binding tag gets no slot.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final android.widget.LinearLayout mAppBarHolder;
    /**
     * Binding of the item_line include, taken from slot 21; invalidateAll, hasPendingBindings,
     * setLifecycleOwner and executeBindings each forward to it the same way they forward to
     * appBar.
     */
    @Nullable
    private final app.databinding.ItemLineBinding mItemLineBinding;

    static {
        // 70 is the total slot count. It must equal the count passed to mapBindings in the public
        // constructor, and every slot index in the two tables below must be under it.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(70);
        // The view in slot 0, later kept as mAppBarHolder, contains the app_bar include; that
        // include's binding is stored in slot 20, which the private constructor casts to
        // AppBarBinding and hands to the base class.
        sIncludes.setIncludes(0, 
            new String[] {"app_bar"},
            new int[] {20},
            new int[] {com.teldetro.mobile.iv.recipient.R.layout.app_bar});
        // The view in slot 18, a LinearLayout passed to the base class, contains the item_line
        // include, whose binding goes to slot 21 and becomes mItemLineBinding. Slots 0, 20 and 21
        // are the ones left between the tagged range and the id range.
        sIncludes.setIncludes(18, 
            new String[] {"item_line"},
            new int[] {21},
            new int[] {com.teldetro.mobile.iv.recipient.R.layout.item_line});
        // Views found by id take slots 22 to 69. Slots 1 to 19 are found through binding tags,
        // which the constructor then clears.
        sViewsWithIds = new android.util.SparseIntArray();
        // Every id needs its own slot; if two ids shared one, only one of the two views could be
        // stored there and the other field would be left out.
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.account_lock_layout, 22);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.warn_iv, 23);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.error_msg_tv, 24);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.iv_brander_default, 25);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.iv_brander, 26);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.orgname_tv, 27);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.ll_already_registered, 28);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.signup_link, 29);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.login_link, 30);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.personal_text_01, 31);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.usernames_tip_tv, 32);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.personal_text_05, 33);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.personal_text_06, 34);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.personal_text_02, 35);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.verify_tv, 36);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.password_tip_tv, 37);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.personal_text_03, 38);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.security_question_layout, 39);
        // Slot numbers here are the indexes the private constructor reads: slot 40 is cast to
        // ImageView there, so the view with this id must be an ImageView or construction fails
        // with ClassCastException.
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.arrow1, 40);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.personal_text_04, 41);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.layout_location, 42);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.layout_locate, 43);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.tv_preview_address, 44);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.layout_location_more, 45);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.tv_location_country, 46);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.personal_text_07, 47);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.layout_sms, 48);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.tv_sms_prompt, 49);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.tv_sms_country, 50);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.tv_sms_dial_code, 51);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.tv_phone_prompt, 52);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.tv_phone_country, 53);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.tv_phone_dial_code, 54);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.i_accept_cb_layout, 55);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.i_accept_cb, 56);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.i_accept_layout, 57);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.i_accept_terms_of_use, 58);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.overview_tv, 59);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.faqs_tv, 60);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.privacy_policy_tv, 61);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.tv_locate_prompt, 62);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.table_layout, 63);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.tv_suite, 64);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.tv_city, 65);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.tv_state, 66);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.tv_zipcode, 67);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.tv_lat, 68);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.tv_long, 69);
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mFirstNameWatcher = new androidx.databinding.InverseBindingListener() {
        // Runs after each text change in emailInput once executeBindings has attached it as that
        // field's text listener; it reads the field as a String and stores it with
        // setSecurityAnswer, the same property executeBindings writes into emailInput, so the pair
        // keeps field and property in step both ways.
        @Override
        public void onChange() {
            // Inverse of viewModel.securityAnswer
            //         is viewModel.setSecurityAnswer((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(emailInput);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.teldetro.mobile.iv.recipient.ui.login.SignupViewModel viewModel = mViewModel;



            // With no view model the typed text lives only in the view; it is not carried over
            // when a model arrives later, because the pass setViewModel triggers overwrites the
            // field with the model's value.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                // The value is whatever the field shows right now, so an emptied field stores an
                // empty string rather than null.
                viewModel.setSecurityAnswer(callbackArg_0);
            }
        }
    };
    /**
     * Stores firstNameInput's text with setEmail after each edit; executeBindings fills
     * firstNameInput from getEmail, so this is the inverse half of that pair.
     */
    private androidx.databinding.InverseBindingListener mLastNameWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.email
            //         is viewModel.setEmail((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(firstNameInput);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.teldetro.mobile.iv.recipient.ui.login.SignupViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setEmail(callbackArg_0);
            }
        }
    };
    /**
     * Stores lastNameInput's text with setStreetAddress; the forward half is the setText of
     * lastNameInput from getStreetAddress, and both halves must name the same property or edits
     * and displayed values drift apart.
     */
    private androidx.databinding.InverseBindingListener mMiddleNameWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.streetAddress
            //         is viewModel.setStreetAddress((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(lastNameInput);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.teldetro.mobile.iv.recipient.ui.login.SignupViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setStreetAddress(callbackArg_0);
            }
        }
    };
    /**
     * Stores phoneInput's text with setSuite, matching the forward binding that fills phoneInput
     * from getSuite.
     */
    private androidx.databinding.InverseBindingListener mAddressWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.suite
            //         is viewModel.setSuite((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneInput);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.teldetro.mobile.iv.recipient.ui.login.SignupViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setSuite(callbackArg_0);
            }
        }
    };
    /**
     * Stores addressInput's text with setCity, the property executeBindings later writes back into
     * addressInput.
     */
    private androidx.databinding.InverseBindingListener mCityWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.city
            //         is viewModel.setCity((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(addressInput);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.teldetro.mobile.iv.recipient.ui.login.SignupViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setCity(callbackArg_0);
            }
        }
    };
    /**
     * Stores cityInput's text with setLatitude; the value stays a String, and no parsing or range
     * check happens here.
     */
    private androidx.databinding.InverseBindingListener mStateWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.latitude
            //         is viewModel.setLatitude((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(cityInput);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.teldetro.mobile.iv.recipient.ui.login.SignupViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setLatitude(callbackArg_0);
            }
        }
    };
    /**
     * Stores stateInput's text with setLocationName, the property executeBindings shows in
     * stateInput.
     */
    private androidx.databinding.InverseBindingListener mZipWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.locationName
            //         is viewModel.setLocationName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(stateInput);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.teldetro.mobile.iv.recipient.ui.login.SignupViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setLocationName(callbackArg_0);
            }
        }
    };
    /**
     * Stores zipInput's text with setLongitude, kept as a String just as the latitude pair is.
     */
    private androidx.databinding.InverseBindingListener mCountryWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.longitude
            //         is viewModel.setLongitude((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(zipInput);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.teldetro.mobile.iv.recipient.ui.login.SignupViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setLongitude(callbackArg_0);
            }
        }
    };
    /**
     * Stores passwordInput's text with setPhoneNumber, the property executeBindings shows in
     * passwordInput.
     */
    private androidx.databinding.InverseBindingListener mPhoneWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.phoneNumber
            //         is viewModel.setPhoneNumber((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passwordInput);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.teldetro.mobile.iv.recipient.ui.login.SignupViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setPhoneNumber(callbackArg_0);
            }
        }
    };
    /**
     * Stores confirmPasswordInput's text with setPostalCode; executeBindings fills
     * confirmPasswordInput from getPostalCode.
     */
    private androidx.databinding.InverseBindingListener mUsernameWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.postalCode
            //         is viewModel.setPostalCode((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(confirmPasswordInput);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.teldetro.mobile.iv.recipient.ui.login.SignupViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setPostalCode(callbackArg_0);
            }
        }
    };
    /**
     * Stores companyInput's text with setSmsNumber, paired with the forward binding from
     * getSmsNumber into companyInput.
     */
    private androidx.databinding.InverseBindingListener mPasswordWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.smsNumber
            //         is viewModel.setSmsNumber((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(companyInput);
            // localize variables for thread safety
            // viewModel
            com.teldetro.mobile.iv.recipient.ui.login.SignupViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setSmsNumber(callbackArg_0);
            }
        }
    };
    /**
     * Stores titleInput's text with setState; executeBindings shows getState in titleInput.
     */
    private androidx.databinding.InverseBindingListener mConfirmPasswordWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.state
            //         is viewModel.setState((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(titleInput);
            // localize variables for thread safety
            // viewModel
            com.teldetro.mobile.iv.recipient.ui.login.SignupViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setState(callbackArg_0);
            }
        }
    };
    /**
     * Stores extraInput's text with setFirstName, paired with the forward binding from
     * getFirstName into extraInput.
     */
    private androidx.databinding.InverseBindingListener mSecurityAnswerWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.firstName
            //         is viewModel.setFirstName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(extraInput);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.teldetro.mobile.iv.recipient.ui.login.SignupViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setFirstName(callbackArg_0);
            }
        }
    };
    /**
     * Stores phoneExtInput's text with setLastName; executeBindings fills phoneExtInput from
     * getLastName.
     */
    private androidx.databinding.InverseBindingListener mSecurityQuestionWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.lastName
            //         is viewModel.setLastName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneExtInput);
            // localize variables for thread safety
            // viewModel
            com.teldetro.mobile.iv.recipient.ui.login.SignupViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setLastName(callbackArg_0);
            }
        }
    };
    /**
     * Stores dobInput's text with setPassword, paired with the forward binding from getPassword
     * into dobInput.
     */
    private androidx.databinding.InverseBindingListener mBirthdayWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.password
            //         is viewModel.setPassword((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(dobInput);
            // localize variables for thread safety
            // viewModel
            com.teldetro.mobile.iv.recipient.ui.login.SignupViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setPassword(callbackArg_0);
            }
        }
    };
    /**
     * Stores extraLabel's text with setSelectLabel; extraLabel is typed only through the base
     * class, and reading it through getTextString works for any TextView.
     */
    private androidx.databinding.InverseBindingListener mSmsWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.selectLabel
            //         is viewModel.setSelectLabel((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(extraLabel);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.teldetro.mobile.iv.recipient.ui.login.SignupViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setSelectLabel(callbackArg_0);
            }
        }
    };
    /**
     * Stores codeInput's text with setUsername, the property executeBindings shows in codeInput.
     */
    private androidx.databinding.InverseBindingListener mPhoneNumberWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.username
            //         is viewModel.setUsername((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(codeInput);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.teldetro.mobile.iv.recipient.ui.login.SignupViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setUsername(callbackArg_0);
            }
        }
    };
    /**
     * Stores searchInput's text with setConfirmPassword; this is the last of the eighteen pairs,
     * each one attached in the same full-rebind block of executeBindings.
     */
    private androidx.databinding.InverseBindingListener mLocationWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.confirmPassword
            //         is viewModel.setConfirmPassword((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(searchInput);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.teldetro.mobile.iv.recipient.ui.login.SignupViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setConfirmPassword(callbackArg_0);
            }
        }
    };
    
    /**
     * mapBindings walks the inflated tree once and fills a 70-slot array from the include and id
     * tables. The private constructor only casts those slots.
     */
    public SignUpFormBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Runs mapBindings before any constructor body, so each cast in the private constructor
        // reads a slot that holds a view, an included binding or null. A null slot passes the cast
        // and fails only later, when the field is first dereferenced, for example in the setTag
        // calls.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 70, sIncludes, sViewsWithIds));
    }
    /**
     * Splits slot lookup from field assignment so the finished array can be used inside the call
     * to the base class constructor, which has to come first.
     */
    private SignUpFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, which gives one observable slot, index 0, the one
        // onFieldChange dispatches. The other arguments must follow the base constructor's
        // parameter order, and each cast must match the view type in that slot; for example slot
        // 63 is read as a TableLayout and slot 56 as a CheckBox.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.EditText) bindings[7]
            , (appbar.AppBarBinding) bindings[20]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.EditText) bindings[16]
            , (android.widget.TextView) bindings[24]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[14]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[19]
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[17]
            , (android.widget.EditText) bindings[12]
            , (android.widget.TextView) bindings[60]
            , (android.widget.EditText) bindings[2]
            , (android.widget.CheckBox) bindings[56]
            , (android.widget.LinearLayout) bindings[55]
            , (android.widget.LinearLayout) bindings[57]
            , (android.widget.TextView) bindings[58]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.EditText) bindings[3]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[59]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[39]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[49]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[32]
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[36]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.TextView) bindings[62]
            , (android.widget.TableLayout) bindings[63]
            , (android.widget.TextView) bindings[64]
            , (android.widget.TextView) bindings[65]
            , (android.widget.TextView) bindings[66]
            , (android.widget.TextView) bindings[67]
            , (android.widget.TextView) bindings[68]
            , (android.widget.TextView) bindings[69]
            );
        // Tags are cleared only after super has stored the views, because each field read here is
        // set by that call.
        this.emailInput.setTag(null);
        // Makes appBar a contained binding so its rebind requests are routed through this binding;
        // the item line binding gets the same treatment below.
        setContainedBinding(this.appBar);
        this.firstNameInput.setTag(null);
        this.lastNameInput.setTag(null);
        this.phoneInput.setTag(null);
        this.addressInput.setTag(null);
        this.cityInput.setTag(null);
        this.stateInput.setTag(null);
        this.zipInput.setTag(null);
        this.passwordInput.setTag(null);
        this.confirmPasswordInput.setTag(null);
        this.companyInput.setTag(null);
        this.titleInput.setTag(null);
        this.extraInput.setTag(null);
        this.phoneExtInput.setTag(null);
        this.stateContainer.setTag(null);
        // Slot 0 is kept in this class rather than passed to the base class, and its tag is
        // cleared like the others.
        this.mAppBarHolder = (android.widget.LinearLayout) bindings[0];
        this.mAppBarHolder.setTag(null);
        // Slot 21 holds the binding mapBindings made for the item_line include declared in the
        // static block.
        this.mItemLineBinding = (app.databinding.ItemLineBinding) bindings[21];
        setContainedBinding(this.mItemLineBinding);
        this.dobInput.setTag(null);
        this.extraLabel.setTag(null);
        this.codeInput.setTag(null);
        this.searchInput.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding(root) can find it
        // later.
        setRootTag(root);
        // Sets the full-rebind flag and asks for the first pass, which both loads the view model's
        // text and attaches the eighteen listeners; until that pass runs, no typed text reaches
        // any view model.
        invalidateAll();
    }
    
    /**
     * Marks everything for rebinding with flag 2 and cascades to both includes before asking for a
     * pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR drops any pending view model or app bar bit, yet
                // 0x4 alone passes both masks in executeBindings: 0x4 & 0x6 = 0x4 and 0x4 & 0x4 =
                // 0x4. The all-ones start value of mDirtyFlags is replaced here when the
                // constructor calls this method.
                mDirtyFlags = 0x4L;
        }
        // Both includes are invalidated before requestRebind so their own pending state is already
        // set when this binding's pass reaches executeBindingsOn.
        appBar.invalidateAll();
        mItemLineBinding.invalidateAll();
        requestRebind();
    }
    
    /**
     * Reports pending work if this binding or either include has any; the lock covers only the
     * read of mDirtyFlags, not the calls on the includes.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any raised bit counts, including 0x1 from an app bar change, even though that bit
            // alone makes executeBindings skip both text blocks.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appBar.hasPendingBindings()) {
            return true;
        }
        if (mItemLineBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    /**
     * Accepts only variable id 14, the same id setViewModel notifies with; any other id returns
     * false and changes nothing. An object that is not a SignupViewModel under id 14 fails at the
     * cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (14 == variableId) {
                setViewModel((com.teldetro.mobile.iv.recipient.ui.login.SignupViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * Swapping the view model raises flag 1 and asks for a pass that rewrites all eighteen fields
     * from the new model, or empties them when it is null; the listeners stay in place because
     * each reads mViewModel at the moment of the change.
     */
    @Override
    public void setViewModel(@Nullable com.teldetro.mobile.iv.recipient.ui.login.SignupViewModel ViewModel) {
        // Assigned before the flag is raised so the pass the flag triggers reads the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding's own properties that the view model variable changed.
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    
    /**
     * Each include gets the same owner so all three observe on one lifecycle; a null owner is
     * forwarded the same way.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        appBar.setLifecycleOwner(lifecycleOwner);
        mItemLineBinding.setLifecycleOwner(lifecycleOwner);
    }
    
    /**
     * The base class calls this when an observed local field changes; only local field 0, cast to
     * the app bar binding, is handled, and any other index returns false, so no flag is raised.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((appbar.AppBarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 raises flag 0 (0x1), and other ids return false. Trace: after such a change
     * the flags hold 0x1, and in executeBindings 0x1 & 0x6 = 0, so both text blocks are skipped
     * and only the two executeBindingsOn calls at the end do work.
     */
    private boolean onChangeViewModel(appbar.AppBarBinding ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs one binding pass: take the flags, read the view model once, push text, attach listeners
     * on a full rebind, then run both includes.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock and the rest runs outside it, so a setter
        // that raises a bit during the pass schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelEmail = null;
        java.lang.String viewModelPhoneNumber = null;
        java.lang.String viewModelStreetAddress = null;
        java.lang.String viewModelLatitude = null;
        java.lang.String viewModelPostalCode = null;
        java.lang.String viewModelSelectLabel = null;
        // Read once into a local so every getter below uses one model, even if setViewModel runs
        // during the pass.
        com.teldetro.mobile.iv.recipient.ui.login.SignupViewModel viewModel = mViewModel;
        java.lang.String viewModelLastName = null;
        java.lang.String viewModelFirstName = null;
        java.lang.String viewModelUsername = null;
        java.lang.String viewModelSuite = null;
        java.lang.String viewModelLocationName = null;
        java.lang.String viewModelSmsNumber = null;
        java.lang.String viewModelState = null;
        java.lang.String viewModelConfirmPassword = null;
        java.lang.String viewModelLongitude = null;
        java.lang.String viewModelPassword = null;
        java.lang.String viewModelCity = null;
        java.lang.String viewModelSecurityAnswer = null;

        // Getters run only when flag 1 or 2 is set: after setViewModel the flags hold 0x2, and 0x2
        // & 0x6 = 0x2, so the model is read.
        if ((dirtyFlags & 0x6L) != 0) {



                // A null view model leaves all eighteen strings null, and the block below then
                // empties every field that has text.
                if (viewModel != null) {
                    // read viewModel.email
                    viewModelEmail = viewModel.getEmail();
                    // read viewModel.phoneNumber
                    viewModelPhoneNumber = viewModel.getPhoneNumber();
                    // read viewModel.streetAddress
                    viewModelStreetAddress = viewModel.getStreetAddress();
                    // read viewModel.latitude
                    viewModelLatitude = viewModel.getLatitude();
                    // read viewModel.postalCode
                    viewModelPostalCode = viewModel.getPostalCode();
                    // read viewModel.selectLabel
                    viewModelSelectLabel = viewModel.getSelectLabel();
                    // read viewModel.lastName
                    viewModelLastName = viewModel.getLastName();
                    // read viewModel.firstName
                    viewModelFirstName = viewModel.getFirstName();
                    // read viewModel.username
                    viewModelUsername = viewModel.getUsername();
                    // read viewModel.suite
                    viewModelSuite = viewModel.getSuite();
                    // read viewModel.locationName
                    viewModelLocationName = viewModel.getLocationName();
                    // read viewModel.smsNumber
                    viewModelSmsNumber = viewModel.getSmsNumber();
                    // read viewModel.state
                    viewModelState = viewModel.getState();
                    // read viewModel.confirmPassword
                    viewModelConfirmPassword = viewModel.getConfirmPassword();
                    // read viewModel.longitude
                    viewModelLongitude = viewModel.getLongitude();
                    // read viewModel.password
                    viewModelPassword = viewModel.getPassword();
                    // read viewModel.securityAnswer
                    viewModelSecurityAnswer = viewModel.getSecurityAnswer();
                    // read viewModel.city
                    viewModelCity = viewModel.getCity();
                }
        }
        // Uses the same mask as the read above, so no field is set from a string that was not read
        // in this pass.
        if ((dirtyFlags & 0x6L) != 0) {

            // setText returns early when the field already shows this text, which keeps a
            // listener-driven model update from rewriting the field while the user types. Each
            // field is paired with the property its listener writes, for example emailInput with
            // securityAnswer.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailInput, viewModelSecurityAnswer);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstNameInput, viewModelEmail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lastNameInput, viewModelStreetAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneInput, viewModelSuite);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressInput, viewModelCity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cityInput, viewModelLatitude);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stateInput, viewModelLocationName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.zipInput, viewModelLongitude);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordInput, viewModelPhoneNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.confirmPasswordInput, viewModelPostalCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.companyInput, viewModelSmsNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleInput, viewModelState);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.extraInput, viewModelFirstName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneExtInput, viewModelLastName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dobInput, viewModelPassword);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.extraLabel, viewModelSelectLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.codeInput, viewModelUsername);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchInput, viewModelConfirmPassword);
        }
        // Listeners are attached only on a full rebind, as after construction or invalidateAll; a
        // view model swap gives 0x2 & 0x4 = 0 and keeps the ones already attached.
        if ((dirtyFlags & 0x4L) != 0) {

            // Each listener is wrapped in a TextWatcher whose afterTextChanged calls onChange, and
            // the three nulls leave the before, on and after callbacks unset. A second full rebind
            // replaces the earlier watcher on the field instead of adding another.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mFirstNameWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.firstNameInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mLastNameWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.lastNameInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mMiddleNameWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mAddressWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.addressInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mCityWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.cityInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mStateWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.stateInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mZipWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.zipInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mCountryWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mPhoneWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.confirmPasswordInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mUsernameWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.companyInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mPasswordWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.titleInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mConfirmPasswordWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.extraInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mSecurityAnswerWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneExtInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mSecurityQuestionWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.dobInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mBirthdayWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.extraLabel, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mSmsWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.codeInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mPhoneNumberWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.searchInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mLocationWatcher);
        }
        // Both includes are bound after this binding's own views, in the same order in which
        // invalidateAll cascades to them.
        executeBindingsOn(appBar);
        executeBindingsOn(mItemLineBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): full rebind
    flag mapping end*/
}
