-- 行业 AI 内容：同一租户下文章标题唯一
CREATE UNIQUE INDEX IF NOT EXISTS uk_aicontent_article_tenant_title ON aicontent_article (tenant_id, title);
