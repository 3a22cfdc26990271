-- 平台实例：一个租户可有多个实例
CREATE TABLE IF NOT EXISTS platform_instance (
    id BIGINT NOT NULL AUTO_INCREMENT,
    tenant_id BIGINT NOT NULL,
    instance_code VARCHAR(64) NOT NULL,
    created_at DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY (id),
    UNIQUE KEY uk_platform_instance_code (instance_code),
    KEY idx_platform_instance_tenant (tenant_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
