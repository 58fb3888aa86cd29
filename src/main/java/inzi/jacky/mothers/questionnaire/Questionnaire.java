package inzi.jacky.mothers.questionnaire;

/**
 * One survey answer: the app that asked (its package name), the question, the chosen answer and a
 * time. The no-argument constructor and setters let the server rebuild it from an RPC call.
 */
public class Questionnaire {
	private int id;
	private String packageName;
	private String question;
	private String answer;
	private Long time;

	public Questionnaire() {
	}

	public Questionnaire(int id, String packageName, String question, String answer, Long time) {
		this.id = id;
		this.packageName = packageName;
		this.question = question;
		this.answer = answer;
		this.time = time;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public Long getTime() {
		return time;
	}

	public void setTime(Long time) {
		this.time = time;
	}
}
