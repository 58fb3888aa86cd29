package inzi.jacky.mothers.questionnaire;

import org.json.rpc.commons.RpcSerializable;

/*
 * 问卷调查数据的保存
 */
public interface QuestionnaireDao {
	/**
	 * Stores one answer; code 1 on success and -1 on SQL failure.
	 */
	public RpcSerializable AddQue(Questionnaire questionnaire);
}
