-- 行业 AI 内容：文章发布记录
CREATE TABLE IF NOT EXISTS aicontent_publish (
    id BIGINT NOT NULL AUTO_INCREMENT,
    article_id BIGINT NOT NULL,
    channel VARCHAR(64) NOT NULL,
    published_at DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY (id),
    KEY idx_aicontent_publish_article (article_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
