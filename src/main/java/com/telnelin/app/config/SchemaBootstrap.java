/*
 * Creates tables once at startup, before runners with a higher order value. The listed classpath
 * scripts are joined in order, rewritten for H2 when the connection URL says so, and stripped of
 * blank and comment-only lines. The result is split on semicolons and executed statement by
 * statement on one connection. A failing statement throws out of the runner, which aborts startup.
 */
package com.telnelin.app.config;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.core.annotation.Order;
import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Component;

/**
 * 启动时把 classpath 下的建表脚本（{@code db/upgrade/V*.sql}）在现有数据源上执行，保证平台/行业 schema 存在。
 *
 * <p>平台脚本始终执行；行业 aicontent 脚本仅在 {@code telnelin.industry.aicontent.enabled} 为 true（默认 true）时执行。
 * classpath 中不存在的脚本会被跳过。
 *
 * <p>当数据源 URL 以 {@code jdbc:h2} 开头时，先把脚本里少数 MySQL 专属语法转成 H2 能接受的近似写法，其余数据源原样执行。
 */
@Component
@Order(0)
public class SchemaBootstrap implements ApplicationRunner {

    // 平台脚本，始终执行
    private static final String[] PLATFORM = {
            "db/upgrade/V20260919_001_platform_core.sql",
            "db/upgrade/V20260919_002_platform_admin.sql",
            "db/upgrade/V20260919_003_platform_admin_cols.sql",
            "db/upgrade/V20260919_004_tenant_profile.sql",
            "db/upgrade/V20260919_109_platform_instance_multi.sql"
    };

    // 行业 aicontent 脚本，仅 enabled=true 时执行
    private static final String[] AICONTENT = {
            "db/upgrade/V20260919_101_aicontent_mvp.sql",
            "db/upgrade/V20260919_104_aicontent_v2_cols.sql",
            "db/upgrade/V20260919_105_aicontent_rbac.sql",
            "db/upgrade/V20260919_106_aicontent_unique_keys.sql",
            "db/upgrade/V20260919_107_aicontent_publish.sql"
    };

    private final DataSource dataSource;
    private final boolean aicontentEnabled;

    /**
     * The flag defaults to true when the property is missing, whereas the aicontent configuration
     * class is only loaded when it is set explicitly, so tables can exist without the module being
     * wired.
     */
    public SchemaBootstrap(DataSource dataSource,
                           @Value("${telnelin.industry.aicontent.enabled:true}") boolean aicontentEnabled) {
        this.dataSource = dataSource;
        this.aicontentEnabled = aicontentEnabled;
    }

    @Override
    public void run(ApplicationArguments args) throws Exception {
        // Joining everything first means the H2 rewrite and the splitting run once; the appended
        // newline stops a script's last line from merging with the next script's first line.
        StringBuilder all = new StringBuilder();
        ArrayList<String> scripts = new ArrayList<>();
        Collections.addAll(scripts, PLATFORM);
        if (aicontentEnabled) {
            Collections.addAll(scripts, AICONTENT);
        }
        for (String script : scripts) {
            String content = load(script);
            // A missing script is logged and skipped rather than treated as an error.
            if (content == null) {
                System.out.println("[SchemaBootstrap] 跳过（classpath 无此脚本）：" + script);
                continue;
            }
            all.append(content).append('\n');
        }
        String sql = all.toString();

        try (Connection c = dataSource.getConnection()) {
            String url = c.getMetaData().getURL();
            // Only H2 URLs get the rewrite; any other database runs the scripts verbatim.
            if (url != null && url.startsWith("jdbc:h2")) {
                sql = toH2(sql);
            }
            // 剥掉纯注释行和空行（注释里的分号会导致误切），再按分号切
            StringBuilder buf = new StringBuilder();
            for (String line : sql.split("\n")) {
                String t = line.replace("\ufeff", "").trim();
                // Only whole lines starting with "--" are dropped, so a semicolon in a trailing
                // comment after code would still split a statement.
                if (t.startsWith("--") || t.isEmpty()) continue;
                buf.append(line).append('\n');
            }
            // Every semicolon ends a statement, including one inside a string literal, so scripts
            // may use semicolons only as terminators.
            for (String stmt : buf.toString().split(";")) {
                String s = stmt.trim();
                if (s.isEmpty()) continue;
                // Statements already executed stay applied if a later one fails.
                try (Statement st = c.createStatement()) {
                    st.execute(s);
                }
            }
        }
    }

    /**
     * 把 MySQL 专属语法转成 H2 能接受的近似写法（仅 H2 路径调用）。
     */
    private static String toH2(String sql) {
        // These are literal, case-sensitive replacements, so only these exact spellings are
        // changed.
        String s = sql
                // 去掉 MySQL 表尾缀
                .replace("ENGINE=InnoDB DEFAULT CHARSET=utf8mb4", "")
                // LONGTEXT 近似为 CLOB
                .replace("LONGTEXT", "CLOB")
                // 去掉 MySQL 自动更新时间戳
                .replace(" ON UPDATE CURRENT_TIMESTAMP", "");
        // "UNIQUE KEY xxx (" 降成 "UNIQUE ("
        s = s.replaceAll("(?i)UNIQUE KEY\\s+\\w+\\s*\\(", "UNIQUE (");
        // 删掉前面带逗号的普通索引定义 ", KEY name (...)"
        s = s.replaceAll("(?i),\\s*KEY\\s+\\w+\\s*\\([^)]*\\)", "");
        // 删掉后面带逗号的普通索引定义 "KEY name (...),"
        s = s.replaceAll("(?i)\\bKEY\\s+\\w+\\s*\\([^)]*\\)\\s*,", "");
        return s;
    }

    /**
     * Returns null when the resource is absent, otherwise its text decoded as UTF-8.
     */
    private static String load(String path) throws Exception {
        ClassPathResource res = new ClassPathResource(path);
        if (!res.exists()) return null;
        return res.getContentAsString(StandardCharsets.UTF_8);
    }
}
