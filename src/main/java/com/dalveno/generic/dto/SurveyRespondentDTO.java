/*
 * Ties one filled survey to the SurveyDTO it answers, an employee UserDTO, and a doctor, chemist
 * or site reference, with its own question list. It extends ApproveDTO and adds edit and approve
 * flags, an approval note and an approval list. The achieved and exam scores are held as plain
 * values, not computed from the answers.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One filling of a survey or exam by a user: the answers given.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class SurveyRespondentDTO extends ApproveDTO {
	/**
	 * AchievedScore and ExamScore are separate nullable Doubles. This class keeps no rule between
	 * them, such as one not exceeding the other, and derives neither from the answers'
	 * AchievedScore values.
	 */
	@SerializedName("AchievedScore")
	private Double achievedScore;

	@SerializedName("ExamScore")
	private Double examScore;


	@SerializedName("Survey")
	private SurveyDTO survey;

	/**
	 * This QuestionList is separate from the Survey field's own QuestionList, and the two are not
	 * kept in step. A respondent's answers can travel in these items' AnswerList while the Survey
	 * field carries its own list.
	 */
	@SerializedName("QuestionList")
	private List<SurveyQuestionDTO> questionList;

	@SerializedName("Employee")
	private UserDTO employee;

	/**
	 * Doctor, Chemist and Site are independent nullable references, and nothing limits how many of
	 * them are set at once.
	 */
	@SerializedName("Doctor")
	private DoctorDTO doctor;

	@SerializedName("Chemist")
	private ChemistDTO chemist;

	@SerializedName("Site")
	private SiteDTO site;

	@SerializedName("CanEdit")
	private Boolean canEdit;

	@SerializedName("CanApprove")
	private Boolean canApprove;

	@SerializedName("ApprovalNote")
	private String approvalNote;

	@SerializedName("ApprovalList")
	private List<ApprovalDTO> approvalList;

	public SurveyDTO getSurvey() {
		return survey;
	}

	public void setSurvey(SurveyDTO survey) {
		this.survey = survey;
	}

	public List<SurveyQuestionDTO> getQuestionList() {
		return questionList;
	}

	public void setQuestionList(List<SurveyQuestionDTO> questionList) {
		this.questionList = questionList;
	}

	public UserDTO getEmployee() {
		return employee;
	}

	public void setEmployee(UserDTO employee) {
		this.employee = employee;
	}

	public DoctorDTO getDoctor() {
		return doctor;
	}

	public void setDoctor(DoctorDTO doctor) {
		this.doctor = doctor;
	}

	public ChemistDTO getChemist() {
		return chemist;
	}

	public void setChemist(ChemistDTO chemist) {
		this.chemist = chemist;
	}

	public SiteDTO getSite() {
		return site;
	}

	public void setSite(SiteDTO site) {
		this.site = site;
	}

	public Boolean getCanEdit() {
		return canEdit;
	}

	public void setCanEdit(Boolean canEdit) {
		this.canEdit = canEdit;
	}

	public Boolean getCanApprove() {
		return canApprove;
	}

	public void setCanApprove(Boolean canApprove) {
		this.canApprove = canApprove;
	}

	public String getApprovalNote() {
		return approvalNote;
	}

	public void setApprovalNote(String approvalNote) {
		this.approvalNote = approvalNote;
	}

	public List<ApprovalDTO> getApprovalList() {
		return approvalList;
	}

	public void setApprovalList(List<ApprovalDTO> approvalList) {
		this.approvalList = approvalList;
	}

	public Double getAchievedScore() {
		return achievedScore;
	}

	public void setAchievedScore(Double achievedScore) {
		this.achievedScore = achievedScore;
	}

	public Double getExamScore() {
		return examScore;
	}

	public void setExamScore(Double examScore) {
		this.examScore = examScore;
	}
}
