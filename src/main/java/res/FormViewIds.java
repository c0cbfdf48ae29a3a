/*
 * Each constant holds the same int as the R.id field of the same name, so findViewById with either
 * finds the same view.
 */
package res;

/** Aliases of the app R.id ids that code in this package reads. */
public final class FormViewIds {

    /**
     * Private so the class only serves as a holder of constants and is never instantiated.
     */
    private FormViewIds() {
    }

    public static final int back = com.teldetro.mobile.iv.recipient.R.id.back;
    public static final int char_count = com.teldetro.mobile.iv.recipient.R.id.char_count;
    public static final int instructions = com.teldetro.mobile.iv.recipient.R.id.instructions;
    public static final int options = com.teldetro.mobile.iv.recipient.R.id.options;
    public static final int question_text = com.teldetro.mobile.iv.recipient.R.id.question_text;
    public static final int rl_question = com.teldetro.mobile.iv.recipient.R.id.rl_question;
    public static final int textarea = com.teldetro.mobile.iv.recipient.R.id.textarea;
    public static final int tooltip = com.teldetro.mobile.iv.recipient.R.id.tooltip;
}
