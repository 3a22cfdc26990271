-- 平台管理员：显示名与最近登录时间
ALTER TABLE platform_admin ADD COLUMN IF NOT EXISTS display_name VARCHAR(128) NULL;
ALTER TABLE platform_admin ADD COLUMN IF NOT EXISTS last_login_at DATETIME NULL;
