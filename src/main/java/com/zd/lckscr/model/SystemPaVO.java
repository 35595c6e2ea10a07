/*
 * Plain data holder for one system parameter: the system and code strings together name the entry,
 * and value holds its setting, all with plain getters and setters.
 */
package com.zd.lckscr.model;

/**
 * 服务器的系统参数 (system, code) → value；字段名与服务器返回的 JSON 键相同。
 */
public class SystemPaVO {
    private String system;
    private String code;
    private String value;

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
