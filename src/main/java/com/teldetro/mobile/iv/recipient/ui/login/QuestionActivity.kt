/*
 * Shows the security questions from resources as a list and returns the one the user taps to the
 * activity that started it. Two string arrays, questions and questionValues, are matched by index.
 * The tapped position selects the display text and its value from both. The result is set with
 * RESULT_OK under the "question" and "question_value" keys, and the activity then finishes.
 */
package com.teldetro.mobile.iv.recipient.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import app.databinding.QuestionItemBinding
import app.databinding.QuestionListBinding
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.base.EBActionBarActivity

class QuestionActivity : EBActionBarActivity() {
    private lateinit var questions: Array<String>
    private lateinit var questionValues: Array<String>
    private lateinit var binding: QuestionListBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = QuestionListBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        setupToolbar(binding.appBar.toolbar) {  getString(R.string.security_question) }
        questions = resources.getStringArray(R.array.security_questions)
        // This array must have at least as many entries as security_questions, in the same order.
        // A shorter one throws an index error when a late row is tapped.
        questionValues = resources.getStringArray(R.array.security_question_values)
        // The adapter reads questions from the activity, so it has to be attached after the arrays
        // are loaded above.
        binding.questionList.adapter = QuestionAdapter(this)
        // The list position indexes both arrays. For example, tapping row 2 returns questions[2]
        // and questionValues[2].
        binding.questionList.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            val intent = Intent()
            intent.putExtra(KEY_QUESTION, questions[position])
            intent.putExtra(KEY_QUESTION_VALUE, questionValues[position])
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    internal inner class QuestionAdapter(private val context: Context) : BaseAdapter() {
        override fun getCount(): Int {
            return questions.size
        }

        override fun getItem(position: Int): Any {
            return questions[position]
        }

        override fun getItemId(position: Int): Long {
            // Rows have no separate identity, so the position itself serves as the id.
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // The convertView argument is not reused, so every call inflates a fresh row.
            val itemBinding = QuestionItemBinding.inflate(LayoutInflater.from(context))
            val rootView = itemBinding.root
            val title = itemBinding.questionTv
            title.text = questions[position]
            return rootView
        }
    }

    companion object {
        private val TAG = QuestionActivity::class.java.simpleName
        private const val KEY_QUESTION = "question"
        private const val KEY_QUESTION_VALUE = "question_value"
    }
}
