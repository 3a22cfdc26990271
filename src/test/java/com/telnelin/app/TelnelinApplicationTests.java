/*
 * Boots the whole app on its default datasource with an embedded web server on a random port. It
 * checks that the admin entry serves the console page, and that the schema scripts create all
 * tables, the added columns and the unique article index and can run a second time. It also holds
 * the expected table sets and the table-listing helper that the H2 tests reuse.
 */
package com.telnelin.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;

import com.telnelin.app.config.SchemaBootstrap;

/**
 * 默认配置（MariaDB）下启动整个应用：后台入口转发与 schema 脚本。
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class TelnelinApplicationTests {

    static final Set<String> PLATFORM_TABLES =
            Set.of("platform_tenant", "platform_admin", "tenant_profile", "platform_instance");
    static final Set<String> ALL_TABLES = Set.of("platform_tenant", "platform_admin", "tenant_profile",
            "platform_instance", "aicontent_article", "aicontent_user_role", "aicontent_publish");

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private SchemaBootstrap schemaBootstrap;

    @Test
    void adminEntryForwardsToConsolePage() {
        for (String path : new String[] {"/user/admin", "/user/admin/"}) {
            ResponseEntity<String> res = rest.getForEntity(path, String.class);
            assertEquals(HttpStatus.OK, res.getStatusCode(), path);
            assertTrue(res.getBody().contains("Telnelin 管理控制台"), path);
        }
    }

    @Test
    void schemaIsCreatedOnMariaDbAndRunsAgain() throws Exception {
        assertEquals(ALL_TABLES, tables(jdbc));
        // Selecting these columns fails if the scripts did not add them.
        jdbc.queryForList("SELECT display_name, last_login_at FROM platform_admin");
        jdbc.queryForList("SELECT summary FROM aicontent_article");
        // DISTINCT collapses the one row per indexed column into a single value, which
        // queryForObject needs; 0 means the index is unique.
        assertEquals(0, jdbc.queryForObject("SELECT DISTINCT non_unique FROM information_schema.statistics"
                + " WHERE table_schema = DATABASE() AND index_name = ?", Integer.class,
                "uk_aicontent_article_tenant_title"));
        // 相当于再启动一次：所有脚本再执行一遍
        schemaBootstrap.run(null);
    }

    /** 当前库（MariaDB 或 H2）里的表名，小写。 */
    static Set<String> tables(JdbcTemplate jdbc) {
        // HashSet makes the comparison with Set.of independent of order, LOWER evens out the
        // upper-case names H2 stores, and SCHEMA() limits the list to the current database.
        return new HashSet<>(jdbc.queryForList(
                "SELECT LOWER(table_name) FROM information_schema.tables WHERE table_schema = SCHEMA()",
                String.class));
    }
}
