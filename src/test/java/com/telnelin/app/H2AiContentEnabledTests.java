/*
 * Boots the app on its own in-memory H2 database with aicontent switched on, then checks three
 * things: all tables exist and the industry configuration is assembled, rerunning the bootstrap
 * fails on duplicate articles, and the H2 rewrite keeps columns whose names end in key.
 */
package com.telnelin.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.sql.SQLException;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.util.ReflectionTestUtils;

import com.telnelin.app.config.IndustryAiContentConfiguration;
import com.telnelin.app.config.SchemaBootstrap;

/**
 * H2 上开启行业 aicontent：脚本经 H2 改写后全部执行，行业模块被装配。
 */
@SpringBootTest(properties = {
        "spring.datasource.url=jdbc:h2:mem:aicontent_on",
        "telnelin.industry.aicontent.enabled=true"
})
class H2AiContentEnabledTests {

    @Autowired
    private ApplicationContext context;

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private SchemaBootstrap schemaBootstrap;

    @Test
    void allTablesExistAndAiContentIsAssembled() {
        assertEquals(TelnelinApplicationTests.ALL_TABLES, TelnelinApplicationTests.tables(jdbc));
        context.getBean(IndustryAiContentConfiguration.class);
    }

    @Test
    void duplicateArticlesAbortTheStart() {
        // With the unique index gone, two rows sharing tenant 1 and a title can be inserted, so
        // rerunning the bootstrap must throw.
        jdbc.execute("DROP INDEX uk_aicontent_article_tenant_title");
        jdbc.update("INSERT INTO aicontent_article (tenant_id, title) VALUES (?, ?), (?, ?)", 1, "同名", 1, "同名");
        assertThrows(SQLException.class, () -> schemaBootstrap.run(null));
    }

    @Test
    void columnsEndingInKeySurviveTheH2Rewrite() {
        // toH2 is private and static, so it is called reflectively; the insert that names api_key
        // and name fails if the rewrite dropped either column next to the KEY clause.
        String ddl = ReflectionTestUtils.invokeMethod(SchemaBootstrap.class, "toH2",
                "CREATE TABLE t_key (api_key VARCHAR(64), KEY idx_t_key (api_key), name VARCHAR(64))");
        jdbc.execute(ddl);
        jdbc.update("INSERT INTO t_key (api_key, name) VALUES (?, ?)", "k", "n");
    }
}
