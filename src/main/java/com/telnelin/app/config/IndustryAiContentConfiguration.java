package com.telnelin.app.config;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * 行业版 AI 内容模块（{@code com.telnelin.aicontent}）：
 * 仅当 {@code telnelin.industry.aicontent.enabled=true} 时扫描其组件与 Mapper；未配置时不装配。
 */
@Configuration
@ConditionalOnProperty(name = "telnelin.industry.aicontent.enabled", havingValue = "true")
@ComponentScan(basePackages = "com.telnelin.aicontent")
@MapperScan("com.telnelin.aicontent.mapper")
public class IndustryAiContentConfiguration {
}
