-- 行业 AI 内容：租户内用户角色
CREATE TABLE IF NOT EXISTS aicontent_user_role (
    id BIGINT NOT NULL AUTO_INCREMENT,
    tenant_id BIGINT NOT NULL,
    user_id BIGINT NOT NULL,
    role_code VARCHAR(64) NOT NULL,
    PRIMARY KEY (id),
    UNIQUE KEY uk_aicontent_user_role (tenant_id, user_id, role_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
