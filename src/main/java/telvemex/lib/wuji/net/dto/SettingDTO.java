/*
 * Serializable settings type that declares no fields of its own.
 */
package telvemex.lib.wuji.net.dto;

import java.io.Serializable;

public class SettingDTO implements Serializable {

}
