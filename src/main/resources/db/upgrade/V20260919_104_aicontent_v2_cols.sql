-- 行业 AI 内容：文章摘要
ALTER TABLE aicontent_article ADD COLUMN IF NOT EXISTS summary VARCHAR(512) NULL;
