/*
 * Boots the app on in-memory H2 with aicontent switched off and checks that only the platform
 * tables exist and that the industry configuration bean is absent.
 */
package com.telnelin.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

import com.telnelin.app.config.IndustryAiContentConfiguration;

/**
 * H2 上关闭行业 aicontent：只建平台表，行业模块不装配。
 */
@SpringBootTest(properties = {
        "spring.datasource.url=jdbc:h2:mem:aicontent_off",
        "telnelin.industry.aicontent.enabled=false"
})
class H2AiContentDisabledTests {

    @Test
    void onlyPlatformTablesAndNoAiContent(@Autowired ApplicationContext context, @Autowired JdbcTemplate jdbc) {
        // Exact set equality, so an extra aicontent table fails the test just as a missing
        // platform table does.
        assertEquals(TelnelinApplicationTests.PLATFORM_TABLES, TelnelinApplicationTests.tables(jdbc));
        assertTrue(context.getBeansOfType(IndustryAiContentConfiguration.class).isEmpty());
    }
}
