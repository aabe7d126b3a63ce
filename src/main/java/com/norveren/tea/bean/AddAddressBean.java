/*
 * The reply to adding an address. Since it extends the raw BaseBean, it carries status and
 * message, and its data is untyped.
 */
package com.norveren.tea.bean;

public class AddAddressBean extends BaseBean {
}
