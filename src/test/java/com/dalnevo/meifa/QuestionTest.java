/*
 * Fills in the survey screen and submits it against a local server. Option colours follow the
 * selection, submitting toasts, starts MainActivity_NET and finishes the survey, and the server
 * ends up with five questionnaire rows holding the question and answer texts.
 */
package com.dalnevo.meifa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.baoyi.mfserver.TestServer;
import com.dalnevo.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.eclipse.jetty.server.Server;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuestionTest {

	@Test
	public void optionsRecolourAndSubmitSavesFiveAnswers() throws Exception {
		Utils.allactivity.clear();
		// The server is started inside the test and stopped in finally so that a failed assertion
		// does not leave it running.
		Server server = TestServer.start();
		try {
			MainActivity_NET_Question survey = Robolectric.setupActivity(MainActivity_NET_Question.class);
			// Colours are read from resources, so the checks hold whatever values red and lv have.
			int red = survey.getResources().getColor(R.color.red);
			int lv = survey.getResources().getColor(R.color.lv);
			TextView a = (TextView) survey.findViewById(R.id.question2_a);
			TextView b = (TextView) survey.findViewById(R.id.question2_b);
			TextView c = (TextView) survey.findViewById(R.id.question2_c);
			// Option a of question 2 starts out red, as the selected one.
			assertEquals(red, a.getCurrentTextColor());
			// Selecting b turns it red and both other options lv.
			b.performClick();
			assertEquals(Arrays.asList(lv, red, lv),
					Arrays.asList(a.getCurrentTextColor(), b.getCurrentTextColor(), c.getCurrentTextColor()));

			survey.findViewById(R.id.question_btok).performClick();
			assertEquals("感谢您的评分，我们会追求做到最好。", ShadowToast.getTextOfLatestToast());
			assertEquals(MainActivity_NET.class.getName(),
					shadowOf(survey).getNextStartedActivity().getComponent().getClassName());
			assertTrue(survey.isFinishing());

			// The answers are saved after the screen has finished, so the test waits for all five
			// rows.
			TestServer.await(() -> TestServer.rows("SELECT * FROM questionnaire").size() == 5, NetTest::idle);
			List<String> saved = new ArrayList<String>();
			// Ordering by id gives the rows in the order they were stored, which must be questions
			// 1 to 5; each row also carries the app's package name.
			for (Map<String, Object> row : TestServer.rows("SELECT * FROM questionnaire ORDER BY id")) {
				assertEquals("com.dalnevo.meifa", row.get("PACKAGENAME"));
				saved.add(row.get("QUESTION") + "=" + row.get("ANSWER"));
			}
			List<String> expected = new ArrayList<String>();
			// Every question keeps its default answer a except question 2, where b was chosen.
			int[] answers = { R.string.question1_a, R.string.question2_b, R.string.question3_a,
					R.string.question4_a, R.string.question5_a };
			int[] questions = { R.string.question1, R.string.question2, R.string.question3,
					R.string.question4, R.string.question5 };
			for (int i = 0; i < 5; i++) {
				// Rows hold the resolved question and answer texts, not resource ids.
				expected.add(survey.getString(questions[i]) + "=" + survey.getString(answers[i]));
			}
			assertEquals(expected, saved);
		} finally {
			server.stop();
		}
	}
}
