package com.norveren.tea.bean;

/**
 * The reply to a sign-up: the new member's record, in the same shape as the member centre's.
 */
public class RegisterBean extends MemberCenterBean {
}
