/*
 * Presents a five-question survey in which each question has three tappable text options, then
 * submits the chosen answers in the background. onCreate binds all fifteen option views and the
 * submit button to this activity as their single click listener, and it marks option A of each
 * question red. onClick records the tapped option's text in answer1..answer5 and recolours the
 * other options in that group. Pressing submit builds one Questionnaire per question from the
 * stored question text and answer, then hands them to Pust. Pust shows a thank-you toast, opens
 * MainActivity_NET and closes this screen before its background save runs.
 */
package com.dalnevo.meifa;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnevo.util.Utils;

import inzi.jacky.mothers.questionnaire.Questionnaire;
import inzi.jacky.mothers.questionnaire.QuestionnaireDao;

// 问卷调查界面
public class MainActivity_NET_Question extends Activity implements OnClickListener
{

	/**
	 * Option views for question 1. The three views in each group act as exclusive choices, so
	 * selecting one always recolours the other two.
	 */
	private TextView question1_A;
	private TextView question1_B;
	private TextView question1_C;

	private TextView question2_A;
	private TextView question2_B;
	private TextView question2_C;

	private TextView question3_A;
	private TextView question3_B;
	private TextView question3_C;

	private TextView question4_A;
	private TextView question4_B;
	private TextView question4_C;

	private TextView question5_A;
	private TextView question5_B;
	private TextView question5_C;

	private ImageButton tijiao_btn;

	/**
	 * Text of the chosen option for each question: option A from onCreate until the user taps
	 * another option in that group. It is read when submit is pressed.
	 */
	private String answer1;
	private String answer2;
	private String answer3;
	private String answer4;
	private String answer5;

	/**
	 * Question texts loaded from string resources in onCreate and paired with the matching answer
	 * on submit.
	 */
	private String questionText1;
	private String questionText2;
	private String questionText3;
	private String questionText4;
	private String questionText5;

	private boolean checked1;
	private boolean checked2;
	private boolean checked3;
	private boolean checked4;
	private boolean checked5;

	/**
	 * Built fresh on every submit press and read by Pust on its worker thread, so they must be
	 * assigned before Pust is executed.
	 */
	private Questionnaire questionnaire1;
	private Questionnaire questionnaire2;
	private Questionnaire questionnaire3;
	private Questionnaire questionnaire4;
	private Questionnaire questionnaire5;
	/**
	 * Pust writes only when this is non-null; otherwise doInBackground does nothing and returns.
	 */
	private QuestionnaireDao questionnaireDao;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_net_more_ques);
		// Adds this activity to the shared Utils.allactivity collection, as the other screens here
		// do.
		Utils.allactivity.add(this);
		// The findViewById results are cast directly, so each id must exist in main_net_more_ques;
		// otherwise the setOnClickListener calls below fail with a NullPointerException.
		question1_A = (TextView) findViewById(R.id.question1_a);
		question1_B = (TextView) findViewById(R.id.question1_b);
		question1_C = (TextView) findViewById(R.id.question1_c);

		question2_A = (TextView) findViewById(R.id.question2_a);
		question2_B = (TextView) findViewById(R.id.question2_b);
		question2_C = (TextView) findViewById(R.id.question2_c);

		question3_A = (TextView) findViewById(R.id.question3_a);
		question3_B = (TextView) findViewById(R.id.question3_b);
		question3_C = (TextView) findViewById(R.id.question3_c);

		question4_A = (TextView) findViewById(R.id.question4_a);
		question4_B = (TextView) findViewById(R.id.question4_b);
		question4_C = (TextView) findViewById(R.id.question4_c);

		question5_A = (TextView) findViewById(R.id.question5_a);
		question5_B = (TextView) findViewById(R.id.question5_b);
		question5_C = (TextView) findViewById(R.id.question5_c);

		tijiao_btn = (ImageButton) findViewById(R.id.question_btok);

		questionText1 = this.getString(R.string.question1);
		questionText2 = this.getString(R.string.question2);
		questionText3 = this.getString(R.string.question3);
		questionText4 = this.getString(R.string.question4);
		questionText5 = this.getString(R.string.question5);

		checked1 = false;
		checked2 = false;
		checked3 = false;
		checked4 = false;
		checked5 = false;

		// One listener serves all sixteen views and onClick tells them apart by view id, so each
		// id in the layout must be distinct.
		question1_A.setOnClickListener(this);
		question1_B.setOnClickListener(this);
		question1_C.setOnClickListener(this);
		question2_A.setOnClickListener(this);
		question2_B.setOnClickListener(this);
		question2_C.setOnClickListener(this);
		question3_A.setOnClickListener(this);
		question3_B.setOnClickListener(this);
		question3_C.setOnClickListener(this);
		question4_A.setOnClickListener(this);
		question4_B.setOnClickListener(this);
		question4_C.setOnClickListener(this);
		question5_A.setOnClickListener(this);
		question5_B.setOnClickListener(this);
		question5_C.setOnClickListener(this);
		tijiao_btn.setOnClickListener(this);

		// 设置选项可点击、可获得焦点，才能响应点击事件
		question1_A.setClickable(true);
		question1_A.setFocusable(true);
		question1_B.setClickable(true);
		question1_B.setFocusable(true);
		question1_C.setClickable(true);
		question1_C.setFocusable(true);
		question2_A.setClickable(true);
		question2_A.setFocusable(true);
		question2_B.setClickable(true);
		question2_B.setFocusable(true);
		question2_C.setClickable(true);
		question2_C.setFocusable(true);
		question3_A.setClickable(true);
		question3_A.setFocusable(true);
		question3_B.setClickable(true);
		question3_B.setFocusable(true);
		question3_C.setClickable(true);
		question3_C.setFocusable(true);
		question4_A.setClickable(true);
		question4_A.setFocusable(true);
		question4_B.setClickable(true);
		question4_B.setFocusable(true);
		question4_C.setClickable(true);
		question4_C.setFocusable(true);
		question5_A.setClickable(true);
		question5_A.setFocusable(true);
		question5_B.setClickable(true);
		question5_B.setFocusable(true);
		question5_C.setClickable(true);
		question5_C.setFocusable(true);

		// Option A is the default: shown red and held as the answer until another option is tapped.
		question1_A.setTextColor(getResources().getColor(R.color.red)); // question1_A为默认
		question2_A.setTextColor(getResources().getColor(R.color.red)); // question2_A为默认
		question3_A.setTextColor(getResources().getColor(R.color.red)); // question3_A为默认
		question4_A.setTextColor(getResources().getColor(R.color.red)); // question4_A为默认
		question5_A.setTextColor(getResources().getColor(R.color.red)); // question5_A为默认
		answer1 = (String) question1_A.getText();
		answer2 = (String) question2_A.getText();
		answer3 = (String) question3_A.getText();
		answer4 = (String) question4_A.getText();
		answer5 = (String) question5_A.getText();

		questionnaireDao = Utils.getDao("questionnaireDao", QuestionnaireDao.class);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		Utils.allactivity.remove(this);
	}

	@Override
	public void onClick(View v)
	{
		// Each option case stores the tapped view's text, sets it red and sets its two siblings to
		// lv, so exactly one option per question is red. Example: tapping question2_b sets answer2
		// to that view's text, makes it red, and makes question2_A and question2_C lv.
		switch (v.getId())
		{
		case R.id.question1_a:
			question1_A.setTextColor(getResources().getColor(R.color.red));
			answer1 = (String) question1_A.getText();
			question1_B.setTextColor(getResources().getColor(R.color.lv));
			question1_C.setTextColor(getResources().getColor(R.color.lv));

			break;
		case R.id.question1_b:
			answer1 = (String) question1_B.getText();
			question1_B.setTextColor(getResources().getColor(R.color.red));
			question1_A.setTextColor(getResources().getColor(R.color.lv));
			question1_C.setTextColor(getResources().getColor(R.color.lv));
			break;
		case R.id.question1_c:
			answer1 = (String) question1_C.getText();
			question1_C.setTextColor(getResources().getColor(R.color.red));
			question1_A.setTextColor(getResources().getColor(R.color.lv));
			question1_B.setTextColor(getResources().getColor(R.color.lv));

			break;

		case R.id.question2_a:
			answer2 = (String) question2_A.getText();
			question2_A.setTextColor(getResources().getColor(R.color.red));
			question2_B.setTextColor(getResources().getColor(R.color.lv));
			question2_C.setTextColor(getResources().getColor(R.color.lv));

			break;
		case R.id.question2_b:
			answer2 = (String) question2_B.getText();
			question2_B.setTextColor(getResources().getColor(R.color.red));
			question2_A.setTextColor(getResources().getColor(R.color.lv));
			question2_C.setTextColor(getResources().getColor(R.color.lv));
			break;
		case R.id.question2_c:
			answer2 = (String) question2_C.getText();
			question2_C.setTextColor(getResources().getColor(R.color.red));
			question2_A.setTextColor(getResources().getColor(R.color.lv));
			question2_B.setTextColor(getResources().getColor(R.color.lv));
			break;

		case R.id.question3_a:
			answer3 = (String) question3_A.getText();
			question3_A.setTextColor(getResources().getColor(R.color.red));
			question3_B.setTextColor(getResources().getColor(R.color.lv));
			question3_C.setTextColor(getResources().getColor(R.color.lv));

			break;
		case R.id.question3_b:
			answer3 = (String) question3_B.getText();
			question3_B.setTextColor(getResources().getColor(R.color.red));
			question3_A.setTextColor(getResources().getColor(R.color.lv));
			question3_C.setTextColor(getResources().getColor(R.color.lv));
			break;
		case R.id.question3_c:
			answer3 = (String) question3_C.getText();
			question3_C.setTextColor(getResources().getColor(R.color.red));
			question3_A.setTextColor(getResources().getColor(R.color.lv));
			question3_B.setTextColor(getResources().getColor(R.color.lv));

			break;

		case R.id.question4_a:
			answer4 = (String) question4_A.getText();
			question4_A.setTextColor(getResources().getColor(R.color.red));
			question4_B.setTextColor(getResources().getColor(R.color.lv));
			question4_C.setTextColor(getResources().getColor(R.color.lv));

			break;
		case R.id.question4_b:
			answer4 = (String) question4_B.getText();
			question4_B.setTextColor(getResources().getColor(R.color.red));
			question4_A.setTextColor(getResources().getColor(R.color.lv));
			question4_C.setTextColor(getResources().getColor(R.color.lv));
			break;
		case R.id.question4_c:
			answer4 = (String) question4_C.getText();
			question4_C.setTextColor(getResources().getColor(R.color.red));
			question4_A.setTextColor(getResources().getColor(R.color.lv));
			question4_B.setTextColor(getResources().getColor(R.color.lv));

			break;

		case R.id.question5_a:
			answer5 = (String) question5_A.getText();
			question5_A.setTextColor(getResources().getColor(R.color.red));
			question5_B.setTextColor(getResources().getColor(R.color.lv));
			question5_C.setTextColor(getResources().getColor(R.color.lv));

			break;
		case R.id.question5_b:
			answer5 = (String) question5_B.getText();
			question5_B.setTextColor(getResources().getColor(R.color.red));
			question5_A.setTextColor(getResources().getColor(R.color.lv));
			question5_C.setTextColor(getResources().getColor(R.color.lv));
			break;
		case R.id.question5_c:
			answer5 = (String) question5_C.getText();
			question5_C.setTextColor(getResources().getColor(R.color.red));
			question5_A.setTextColor(getResources().getColor(R.color.lv));
			question5_B.setTextColor(getResources().getColor(R.color.lv));

			break;

		// Submit does not check that every question was answered; it builds and sends all five
		// records regardless.
		case R.id.question_btok:
			// Logs the five answers to standard output.
			System.out.println("a1--------------->" + answer1);
			System.out.println("a2--------------->" + answer2);
			System.out.println("a3--------------->" + answer3);
			System.out.println("a4--------------->" + answer4);
			System.out.println("a5--------------->" + answer5);

			// Every record carries the app's package name, the question text and the chosen
			// answer, with 0 and 0L for the remaining constructor arguments.
			String pagename = getPackageName();
			questionnaire1 = new Questionnaire(0, pagename, questionText1, answer1, 0L);
			questionnaire2 = new Questionnaire(0, pagename, questionText2, answer2, 0L);
			questionnaire3 = new Questionnaire(0, pagename, questionText3, answer3, 0L);
			questionnaire4 = new Questionnaire(0, pagename, questionText4, answer4, 0L);
			questionnaire5 = new Questionnaire(0, pagename, questionText5, answer5, 0L);
			// A new task is created on each press because an AsyncTask instance can be executed
			// only once.
			new Pust().execute();
			break;
		}

	}

	/**
	 * Saves the enclosing activity's five Questionnaire fields through questionnaireDao, off the
	 * UI thread.
	 */
	class Pust extends AsyncTask<Void, Void, Void> 
	{
		@Override
		protected Void doInBackground(Void... params)
		{

			// The null check guards every write; with no DAO the task completes without saving
			// anything.
			if (questionnaireDao != null)
			{
				// Records are added one at a time in question order, 1 to 5.
				questionnaireDao.AddQue(questionnaire1);
				questionnaireDao.AddQue(questionnaire2);
				questionnaireDao.AddQue(questionnaire3);
				questionnaireDao.AddQue(questionnaire4);
				questionnaireDao.AddQue(questionnaire5);
			}

			return null;
		}

		/**
		 * onPreExecute runs on the UI thread before doInBackground starts. As a result, the toast,
		 * the switch to MainActivity_NET and finish() all happen before any record is saved. The
		 * task keeps its reference to the finished activity until it completes.
		 */
		@Override
		protected void onPreExecute()
		{
			// 问卷调查数据交互完毕提醒
			Toast.makeText(MainActivity_NET_Question.this, "感谢您的评分，我们会追求做到最好。", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(MainActivity_NET_Question.this, MainActivity_NET.class);
			MainActivity_NET_Question.this.startActivity(intent);
			MainActivity_NET_Question.this.finish();
		}

	}

}
