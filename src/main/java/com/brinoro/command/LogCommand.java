/*
 * Defines the base of a small command hierarchy in which each concrete command reports one
 * CommandType, and CommandType.from maps an integer code back to its constant.
 */
package com.brinoro.command;

public abstract class LogCommand {

    public abstract CommandType getType();

    public enum CommandType {
        UNKNOWN(-1), // 未知命令
        START_LOGGING(6), // 开始记录日志
        STOP_LOGGING(7), // 停止记录日志
        UPLOAD_LOG(8), // 上传日志
        UPLOAD_DATABASE(9), // 上传数据库
        ;

        /**
         * Scans every constant in turn; an unmatched code such as 5 falls through to UNKNOWN.
         */
        public static CommandType from(int value) {
            for (CommandType commandType : CommandType.values()) {
                if (commandType.getValue() == value) {
                    return commandType;
                }
            }
            return UNKNOWN;
        }

        private final int value;

        CommandType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

}
